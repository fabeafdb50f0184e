/*
 * Plain data holder for a switch-to-driver reply that pairs a car and a user record with an error
 * code, a token, integer ping settings and an orders-view value. Every field has a getter and a
 * setter, and nothing is validated or derived.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.Car;
import com.weltelin.RusCabDriver.model.User;

public class SwitchToDriverResponse {

    private Car car;
    private User data;
    /**
     * Stays 0 until a setter or a deserializer writes it.
     */
    private int error;
    private String token;
    /**
     * The accessors are named ActivePing while the field is all lowercase, so code that maps by
     * field name and code that maps by accessor name see different keys. The same split applies to
     * idleping.
     */
    private int activeping;
    private int idleping;
    private int ping;
    /**
     * Kept as an int rather than a boolean, and its accessors keep the underscored name as it
     * stands.
     */
    private int is_orders_view;

    public int getActivePing() {
        return activeping;
    }

    public void setActivePing(int activePing) {
        this.activeping = activePing;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getIdlePing() {
        return idleping;
    }

    public void setIdlePing(int idlePing) {
        this.idleping = idlePing;
    }

    public int getIs_orders_view() {
        return is_orders_view;
    }

    public void setIs_orders_view(int is_orders_view) {
        this.is_orders_view = is_orders_view;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/*
 * Holds a registration result: an API token, user data, three ping intervals and an error code,
 * each with a getter and setter. The accessor names use camel case while the fields stay
 * lowercase.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.User;

public class DriverRegistrationResponse {

    private String token;//токен для запсов к api
    private User data;
    private int activeping; //интервал активного пинга
    private int idleping; //интервал неактивного пинга
    private int ping; //интервал повторного запроса на получение офферов
    private int error; //Код ошибки

    public int getActivePing() {
        return activeping;
    }

    public User getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public int getIdlePing() {
        return idleping;
    }

    public int getPing() {
        return ping;
    }

    public String getToken() {
        return token;
    }

    /**
     * setActivePing writes the lowercase activeping field, so anything that maps by field name
     * sees activeping, not activePing.
     */
    public void setActivePing(int activePing) {
        this.activeping = activePing;
    }

    public void setData(User data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setIdlePing(int idlePing) {
        this.idleping = idlePing;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

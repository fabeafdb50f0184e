/*
 * Adds a reflect code, trip parameters, a status and an ArrayList of address points to the
 * inherited error fields, with a getter and setter for each.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.model.TripParams;

import java.util.ArrayList;

public class RestoreActiveTrip2Response extends BaseResponse {
    private int reflect; //код изменения цены
    private TripParams params;//параметры заказа
    /**
     * status is a plain int that defaults to 0, unlike GetTripStatusResponse, which starts from an
     * unknown-status constant.
     */
    private int status;//статус заказа
    private ArrayList<AddrPoint> points;//массив точек

    public TripParams getParams() {
        return params;
    }

    public ArrayList<AddrPoint> getPoints() {
        return points;
    }

    public int getReflect() {
        return reflect;
    }

    public int getStatus() {
        return status;
    }

    public void setParams(TripParams params) {
        this.params = params;
    }

    public void setPoints(ArrayList<AddrPoint> points) {
        this.points = points;
    }

    public void setReflect(int reflect) {
        this.reflect = reflect;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

package com.weltelin.RusCabDriver.rest.response;

import b.a.b.a.c_2;

import com.weltelin.RusCabDriver.model.RoutePoint;

import java.util.List;

/**
 * Route points with their count and distance; the error fields are declared here because this
 * class does not extend BaseResponse.
 */
public class GetRouteResponse {

    @c_2("count")
    private int count;
    @c_2("distance")
    private double distance;
    @c_2("errText")
    private String errText;
    @c_2("error")
    private int error;

    @c_2("points")
    List<RoutePoint> points;

    public int getCount() {
        return count;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Named getErrString to match BaseResponse, although this class does not extend it.
     */
    public String getErrString() {
        return errText;
    }

    public int getError() {
        return error;
    }

    public List<RoutePoint> getPoints() {
        return points;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setPoints(List<RoutePoint> points) {
        this.points = points;
    }
}

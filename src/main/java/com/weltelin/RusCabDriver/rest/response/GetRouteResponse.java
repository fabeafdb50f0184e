/*
 * Describes a route reply: a point count, a distance, an error code and text, and the list of
 * route points, each bound to a JSON key by SerializedName. It repeats the error fields of
 * BaseResponse instead of extending it.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.google.gson.annotations.SerializedName;

import com.weltelin.RusCabDriver.model.RoutePoint;

import java.util.List;

public class GetRouteResponse {

    @SerializedName("count")
    private int count;
    @SerializedName("distance")
    private double distance;
    @SerializedName("errText")
    private String errText;
    @SerializedName("error")
    private int error;

    @SerializedName("points")
    List<RoutePoint> points;

    public int getCount() {
        return count;
    }

    public double getDistance() {
        return distance;
    }

    public String getErrString() {
        return errText;
    }

    public int getError() {
        return error;
    }

    public List<RoutePoint> getPoints() {
        return points;
    }

    /**
     * count is set apart from points, so it may differ from points.size().
     */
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

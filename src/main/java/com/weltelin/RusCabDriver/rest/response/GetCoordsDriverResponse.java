/*
 * Adds one driver-coordinates object, read from the JSON key coords, to the inherited error code
 * and text; it is null until assigned.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.google.gson.annotations.SerializedName;

import com.weltelin.RusCabDriver.model.DriverCoords;

public class GetCoordsDriverResponse extends BaseResponse {

    @SerializedName("coords")
    private DriverCoords coords;//координаты

    public DriverCoords getCoords() {
        return coords;
    }

    public void setCoords(DriverCoords coords) {
        this.coords = coords;
    }
}

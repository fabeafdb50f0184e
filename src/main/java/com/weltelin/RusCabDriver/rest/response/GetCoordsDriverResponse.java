package com.weltelin.RusCabDriver.rest.response;

import b.a.b.a.c_2;

import com.weltelin.RusCabDriver.model.DriverCoords;

/**
 * Driver coordinates, kept on top of the base error fields.
 */
public class GetCoordsDriverResponse extends BaseResponse {

    @c_2("coords")
    private DriverCoords coords;//координаты

    public DriverCoords getCoords() {
        return coords;
    }

    public void setCoords(DriverCoords coords) {
        this.coords = coords;
    }
}

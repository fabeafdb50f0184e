/*
 * Wraps a list of car parameter entries with an error code; both fields are private and read-only
 * from outside.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.CarParametrs;

import java.util.List;

public class CarParametrsResponse {

    private List<CarParametrs> data;
    private int error; //error code

    public List<CarParametrs> getData() {
        return data;
    }

    public int getError() {
        return error;
    }
}

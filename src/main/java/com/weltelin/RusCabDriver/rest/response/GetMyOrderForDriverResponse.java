/*
 * Holds a list of trips and an error code; getData returns the stored list itself, not a copy.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.Trip;

import java.util.List;

public class GetMyOrderForDriverResponse {
    List<Trip> data; //массив заказов водителя
    int error; //error code

    public List<Trip> getData() {
        return data;
    }

    public int getError() {
        return error;
    }
}

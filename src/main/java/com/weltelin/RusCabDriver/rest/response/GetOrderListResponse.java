/*
 * Holds a list of trips and an integer error code; both fields are package-private and have no
 * setters.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.Trip;

import java.util.List;

public class GetOrderListResponse {
    List<Trip> data; //массив заказов
    int error; //error code

    public List<Trip> getData() {
        return data;
    }

    public int getError() {
        return error;
    }


}

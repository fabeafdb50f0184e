/*
 * Holds an error code and a trip; getTrip returns null when the trip field was never assigned.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.Trip;

public class CreateTrip1Response {
    private int error;
    private Trip trip;


    public int getError() {
        return error;
    }

    public Trip getTrip() {
        return trip;
    }
}

/*
 * Holds just the error code of a trip-taken reply, read through its single getter.
 */
package com.weltelin.RusCabDriver.rest.response;

public class TripTakenResponse {
    int error;

    public int getError() {
        return error;
    }
}

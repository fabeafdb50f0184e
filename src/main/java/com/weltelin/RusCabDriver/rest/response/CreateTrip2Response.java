/*
 * Holds only an integer error code, which stays 0 if never assigned.
 */
package com.weltelin.RusCabDriver.rest.response;

public class CreateTrip2Response {
    int error; //error code

    public int getError() {
        return error;
    }
}

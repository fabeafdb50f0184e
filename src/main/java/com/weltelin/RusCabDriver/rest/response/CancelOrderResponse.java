/*
 * Holds only an integer error code, read through getError.
 */
package com.weltelin.RusCabDriver.rest.response;

public class CancelOrderResponse {
    int error; //error code

    public int getError() {
        return error;
    }
}

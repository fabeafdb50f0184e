/*
 * Holds a balance as a double plus an integer error code.
 */
package com.weltelin.RusCabDriver.rest.response;

public class GetBalanceResponse {
    double data;
    int error; //error code

    public double getData() {
        return data;
    }

    public int getError() {
        return error;
    }
}

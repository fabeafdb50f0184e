/*
 * Holds an integer balance in bal and an error code, both with getters and setters.
 */
package com.weltelin.RusCabDriver.rest.response;

public class SharingResponse {
    int bal;
    int error;

    public int getBal() {
        return bal;
    }

    public int getError() {
        return error;
    }

    public void setBal(int bal) {
        this.bal = bal;
    }

    public void setError(int error) {
        this.error = error;
    }
}

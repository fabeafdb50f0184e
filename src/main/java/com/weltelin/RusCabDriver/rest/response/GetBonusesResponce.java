/*
 * Holds an integer value in data and an error code, both with getters and setters; both default to
 * 0.
 */
package com.weltelin.RusCabDriver.rest.response;

public class GetBonusesResponce {
    private int data;
    private int error;

    public int getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }
}

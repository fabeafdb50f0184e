/*
 * Holds data as a String, not a number, with an error code; both have getters and setters.
 */
package com.weltelin.RusCabDriver.rest.response;

public class RatingResponse {

    private String data;
    private int error; //код ошибки

    public String getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }
}

/*
 * Read-only holder for a profile update's error code and message. With no setters, the fields stay
 * at 0 and null unless filled by reflection-based deserialization.
 */
package com.weltelin.RusCabDriver.rest.response;

public class UpdateProfileResponse {

    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}

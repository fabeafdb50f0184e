/*
 * Gson model of a car as one display string. The field starts empty, so a reply without carStr
 * leaves it as an empty string rather than null.
 */
package com.weltelin.RusCabDriver.model;

import com.google.gson.annotations.SerializedName;

public class Car {
    @SerializedName("carStr")
    private String carStr = "";

    public String getCarStr() {
        return carStr;
    }
}

/*
 * Both lines start as empty strings, so a reply that omits either key leaves that line blank
 * rather than null. The setters allow the lines to be changed locally.
 */
package com.weltelin.RusCabDriver.model;

import com.google.gson.annotations.SerializedName;

/**
 * The two status lines of the current trip.
 */
public class StatusStr {
    @SerializedName("status1")
    private String status1 = "";
    @SerializedName("status2")
    private String status2 = "";

    public String getStatus1() {
        return status1;
    }

    public String getStatus2() {
        return status2;
    }

    public void setStatus1(String status1) {
        this.status1 = status1;
    }

    public void setStatus2(String status2) {
        this.status2 = status2;
    }
}

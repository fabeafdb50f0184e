/*
 * Adds a trip price object, a reflect code and trip parameters to the inherited error fields, with
 * a getter and setter for each.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.google.gson.annotations.SerializedName;

import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.model.TripPrice;

public class CreateTrip3Response extends BaseResponse {

    /**
     * SerializedName pins the JSON key, so renaming a Java field does not change which key Gson
     * reads.
     */
    @SerializedName("price")
    private TripPrice price;//новая цкна заказа
    @SerializedName("reflect")
    private int reflect;
    @SerializedName("params")
    private TripParams params;

    public TripParams getParams() {
        return params;
    }

    public TripPrice getPrice() {
        return price;
    }

    public int getReflect() {
        return reflect;
    }

    public void setParams(TripParams params) {
        this.params = params;
    }

    public void setPrice(TripPrice price) {
        this.price = price;
    }

    public void setReflect(int reflect) {
        this.reflect = reflect;
    }
}

/*
 * Adds a new price to the inherited error fields; SerializedName binds the price to the JSON key
 * newprice.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.google.gson.annotations.SerializedName;

public class ChangePriceResponse extends BaseResponse {

    @SerializedName("newprice")
    private int newprice;//новая цкна заказа

    public int getNewprice() {
        return newprice;
    }

    public void setNewprice(int newPrice) {
        newprice = newPrice;
    }
}

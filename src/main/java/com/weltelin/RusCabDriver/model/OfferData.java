/*
 * Read-only Gson model of an offer: an id, a car description and a whole-number price.
 * AcceptOfferCallback copies the price into the trip.
 */
package com.weltelin.RusCabDriver.model;

import com.google.gson.annotations.SerializedName;

public class OfferData {
    @SerializedName("id")
    private int id;
    @SerializedName("car")
    private String car;
    @SerializedName("price")
    private int price;

    public int getId() {
        return id;
    }

    public String getCar() {
        return car;
    }

    public int getPrice() {
        return price;
    }
}

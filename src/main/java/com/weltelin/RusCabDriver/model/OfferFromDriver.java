/*
 * Holds one offer: driver and offer ids, an immediate value stored as an int, customer and driver
 * prices as doubles, and the car's color, marka and number. Getters and setters are named after
 * the fields, underscores included, and store or return values without checks. Both prices are
 * kept side by side, so code reading this object picks the one it needs.
 */
package com.weltelin.RusCabDriver.model;

public class OfferFromDriver {

    private int driver_id;
    private int offer_id;
    private int immediate;
    private double customer_price;
    private double driver_price;
    private String color;
    private String marka;
    private String number;

    public String getColor() {
        return color;
    }

    public double getCustomer_price() {
        return customer_price;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public double getDriver_price() {
        return driver_price;
    }

    public int getImmediate() {
        return immediate;
    }

    public String getMarka() {
        return marka;
    }

    public String getNumber() {
        return number;
    }

    public int getOffer_id() {
        return offer_id;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCustomer_price(double customer_price) {
        this.customer_price = customer_price;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public void setDriver_price(double driver_price) {
        this.driver_price = driver_price;
    }

    public void setImmediate(int immediate) {
        this.immediate = immediate;
    }

    public void setMarka(String marka) {
        this.marka = marka;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOffer_id(int offer_id) {
        this.offer_id = offer_id;
    }
}

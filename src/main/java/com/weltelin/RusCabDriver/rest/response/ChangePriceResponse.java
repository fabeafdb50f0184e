package com.weltelin.RusCabDriver.rest.response;

import b.a.b.a.c_2;

/**
 * New order price, kept on top of the base error fields.
 */
public class ChangePriceResponse extends BaseResponse {

    @c_2("newprice")
    private int newprice;//новая цкна заказа

    public int getNewprice() {
        return newprice;
    }

    public void setNewprice(int newPrice) {
        newprice = newPrice;
    }
}

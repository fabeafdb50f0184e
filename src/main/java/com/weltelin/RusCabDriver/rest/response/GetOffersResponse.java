/*
 * Holds a list of offers with an error code and lets callers replace either through setters;
 * getData returns the same list object that setData stored.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.OfferFromDriver;

import java.util.List;

public class GetOffersResponse {
    private int error; //код ошибки
    private List<OfferFromDriver> data;//массив с предложениями

    public List<OfferFromDriver> getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public void setData(List<OfferFromDriver> data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }
}

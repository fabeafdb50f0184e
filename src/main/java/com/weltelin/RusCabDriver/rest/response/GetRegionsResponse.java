/*
 * Holds a list of regions read through getData, plus an error field typed Integer so it can be
 * null.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.Regions;

import java.util.List;

public class GetRegionsResponse {
    List<Regions> data;
    Integer error;

    public List<Regions> getData() {
        return data;
    }
}

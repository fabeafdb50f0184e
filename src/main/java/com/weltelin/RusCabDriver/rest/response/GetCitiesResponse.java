/*
 * Adds a list of regions to the inherited error code and error text.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.Regions;

import java.util.List;

public class GetCitiesResponse extends BaseResponse {

    List<Regions> data;

    public List<Regions> getData() {
        return data;
    }
}

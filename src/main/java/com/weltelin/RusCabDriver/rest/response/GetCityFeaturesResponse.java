/*
 * Server reply that adds a city's Features object, under the features key, to the fields of
 * BaseResponse.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.google.gson.annotations.SerializedName;

import com.weltelin.RusCabDriver.model.Features;

public class GetCityFeaturesResponse extends BaseResponse {

    @SerializedName("features")
    private Features features;

    public Features getFeatures() {
        return features;
    }
}

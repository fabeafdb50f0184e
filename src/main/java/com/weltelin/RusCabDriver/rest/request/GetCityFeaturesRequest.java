/*
 * Builds the GetCityFeatures call map from a token and a numeric city id. Both are set once in the
 * constructor and copied into the map on each getRequestMap call.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetCityFeaturesRequest extends BaseRequest {
    private static final String NAME = "GetCityFeatures";

    private String token;
    private int city;

    public GetCityFeaturesRequest(String token, int city) {
        super(NAME);
        this.token = token;
        this.city = city;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) map = new HashMap<>();

        map.put("token", token);
        map.put("city", city);


        return map;
    }

}

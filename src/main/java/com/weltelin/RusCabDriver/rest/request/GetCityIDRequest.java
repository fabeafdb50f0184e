/*
 * Looks up a city id by name. The map carries the token, plus the city as a string under the key
 * city, added to the base class's entries or to an empty map if those are null.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetCityIDRequest extends BaseRequest {
    private static final String NAME = "GetCityID";

    public String token;
    public String city;

    public GetCityIDRequest(String token, String city) {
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

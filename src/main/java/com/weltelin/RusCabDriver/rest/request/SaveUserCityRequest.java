/*
 * Builds the "SaveUserCity" call that saves a city id for the session named by the token.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class SaveUserCityRequest extends BaseRequest {

    private static final String NAME = "SaveUserCity";

    public String token;
    public int city_id;

    public SaveUserCityRequest(String token, int city_id) {
        super(NAME);
        this.token = token;
        this.city_id = city_id;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", token);
        // The field city_id is sent as "cityid", without the underscore, the same key
        // GetRouteRequest uses.
        map.put("cityid", city_id);


        return map;
    }
}

/*
 * Builds the "get_trip_list" call; the only parameter it adds to the base map is the token, read
 * from the public field when the map is built.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetTripListRequest extends BaseRequest {

    private static final String NAME = "get_trip_list";

    public String token;

    public GetTripListRequest(String token) {
        super(NAME);
        this.token = token;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        // If the base class returns null, an empty HashMap is used instead, so the caller always
        // gets a map.
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", token);


        return map;
    }

}

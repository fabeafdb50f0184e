/*
 * Builds the tripBegin parameters: the base map plus the token and the trip id under trip_id.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class BeginTripRequest extends BaseRequest {
    private final static String NAME = "tripBegin";

    public BeginTripRequest(String token, int id) {
        super(NAME);
        this.token = token;
        this.id = id;
    }

    public String token;
    public int id;

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();
        if (map == null){
            map = new HashMap<>();
        }
        // The fields are public and read at call time, so changing token or id after construction
        // changes the next map.
        map.put("token",token);
        map.put("trip_id",id);
        return map;
    }
}

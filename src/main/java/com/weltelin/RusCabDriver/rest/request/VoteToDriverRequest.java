package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Request built under the method name NAME; its public fields are read only when the map is built.
 */
public class VoteToDriverRequest extends BaseRequest {

    private final static String NAME = "voiteToDriver";

    public String token;
    public int trip_id;
    public int value;

    public VoteToDriverRequest(String token, int trip_id, int value) {
        super(NAME);
        this.token = token;
        this.trip_id = trip_id;
        this.value = value;
    }

    /**
     * Adds token, trip_id and value to the base map; starts a new empty map when the base
     * returns null.
     */
    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();
        if (map == null)
            map = new HashMap<>();

        map.put("token", token);//api token
        map.put("trip_id", trip_id);//trip id to vote
        map.put("data", value);

        return map;
    }
}

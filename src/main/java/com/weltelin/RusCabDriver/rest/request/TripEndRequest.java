/*
 * Builds the "tripEnd" call for one trip: the constructor's trip_id is kept in the field id and
 * sent back under "trip_id" with the token.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class TripEndRequest extends BaseRequest {

    private static final String NAME = "tripEnd";

    public String token;
    public int id;

    public TripEndRequest(String token, int trip_id) {
        super(NAME);
        this.token = token;
        this.id = trip_id;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", token);
        map.put("trip_id", id);


        return map;
    }
}

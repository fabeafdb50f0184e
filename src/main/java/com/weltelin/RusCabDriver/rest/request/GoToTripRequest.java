/*
 * Builds the "goToTrip" call for one trip, sending the token and the trip's integer id.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GoToTripRequest extends BaseRequest {

    private static final String NAME = "goToTrip";

    public String token;
    private int id;

    public GoToTripRequest(String token, int id) {
        super(NAME);
        this.token = token;
        this.id = id;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", token);
        // The id field goes under the key "trip_id", the same key the other trip requests in this
        // package use.
        map.put("trip_id", id);


        return map;
    }
}

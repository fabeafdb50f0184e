/*
 * Builds the "orderCome" call for one trip, sending the token and the trip id.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class OrderComeRequest extends BaseRequest {

    private static final String NAME = "orderCome";

    public String token;
    public int trip_id;

    public OrderComeRequest(String token, int trip_id) {
        super(NAME);
        this.token = token;
        this.trip_id = trip_id;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        // Base parameters come first; a null result is replaced by an empty HashMap so the puts
        // below always succeed.
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", token);
        map.put("trip_id", trip_id);


        return map;
    }
}

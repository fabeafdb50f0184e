/*
 * Builds the "tripTaken" call that sends the token, the trip id as "trip_id" and a price.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class TripTakenRequest extends BaseRequest {

    private static final String NAME = "tripTaken";

    public String token;
    public int id;
    public float price;

    public TripTakenRequest(String token, int id, float price) {
        super(NAME);
        this.token = token;
        this.id = id;
        this.price = price;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", token);
        map.put("trip_id", id);
        // The float price is boxed to Float, so a value like 150.5f goes in with float precision
        // rather than as a double.
        map.put("price", price);


        return map;
    }
}

/*
 * Builds the cancelOrderCustomer parameters from a token and a trip id, sent under the trip_id key
 * next to the base build entry.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class CancelOrderCustomerRequest extends BaseRequest {
    private final static String NAME = "cancelOrderCustomer";

    public CancelOrderCustomerRequest(String token, int id) {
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
        // HashMap accepts a null token, so a null is stored as a value here rather than rejected.
        map.put("token",token);
        map.put("trip_id",id);
        return map;
    }
}

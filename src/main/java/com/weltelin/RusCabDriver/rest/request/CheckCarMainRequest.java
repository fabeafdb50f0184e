/*
 * Builds the checkCarMain parameters from a token and a car id, which the constructor takes as id
 * and the map sends as car_id.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class CheckCarMainRequest extends BaseRequest {
    private final static String NAME = "checkCarMain";

    public CheckCarMainRequest(String token, int id) {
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
        // Only token and car_id are added beyond the base build entry.
        map.put("token",token);
        map.put("car_id",id);
        return map;
    }
}

/*
 * Builds the CheckEvents parameters, which hold only the token next to the base build entry.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class CheckEventsRequest extends BaseRequest {
    private final static String NAME = "CheckEvents";

    public CheckEventsRequest(String token) {
        super(NAME);
        this.token = token;
    }

    /**
     * Private and set once in the constructor, so every map this object builds carries the same
     * token.
     */
    private String token;

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();
        if (map == null){
            map = new HashMap<>();
        }
        map.put("token",token);
        return map;
    }

}

/*
 * Builds the "sharing" call, which adds nothing but the session token to the base parameters.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class SharingRequest extends BaseRequest {

    private static final String NAME = "sharing";

    public String token;

    public SharingRequest(String token) {
        super(NAME);
        this.token = token;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        // Falls back to an empty HashMap when the base map is null.
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", token);

        return map;
    }
}

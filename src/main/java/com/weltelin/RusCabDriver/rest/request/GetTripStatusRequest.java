/*
 * Builds the "GetTripStatus" call carrying just the session token on top of the base parameters.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetTripStatusRequest extends BaseRequest {

    private static final String NAME = "GetTripStatus";


    public String token;

    public GetTripStatusRequest(String token) {
        super(NAME);
        this.token = token;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        // The same null-to-empty fallback as the other requests here ensures the token put below
        // never runs on a null map.
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", token);


        return map;
    }


}

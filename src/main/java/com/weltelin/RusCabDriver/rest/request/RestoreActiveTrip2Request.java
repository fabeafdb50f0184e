/*
 * Builds the "RestoreActiveTrip2" call from the token and an integer reflect value, both private,
 * set once in the constructor and sent under their own names.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class RestoreActiveTrip2Request extends BaseRequest {

    private static final String NAME = "RestoreActiveTrip2";

    private String token;
    private int reflect;

    public RestoreActiveTrip2Request(String token, int reflect) {
        super(NAME);
        this.token = token;
        this.reflect = reflect;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        // A null base map is swapped for an empty HashMap so both values are always added.
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", token);
        map.put("reflect", reflect);


        return map;
    }
}

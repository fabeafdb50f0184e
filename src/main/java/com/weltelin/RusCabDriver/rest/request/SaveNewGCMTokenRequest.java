/*
 * Builds the "SaveNewGCMToken" call pairing the session token with a new push token; the fields
 * are package-private, so classes in this package can change them before the map is built.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class SaveNewGCMTokenRequest extends BaseRequest {

    private static final String NAME = "SaveNewGCMToken";

    String token;
    String newGCMToken;

    public SaveNewGCMTokenRequest(String token, String newGCMToken) {
        super(NAME);
        this.token = token;
        this.newGCMToken = newGCMToken;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", token);
        // The new token goes under the key "GCMToken", not under the field name.
        map.put("GCMToken", newGCMToken);


        return map;
    }
}

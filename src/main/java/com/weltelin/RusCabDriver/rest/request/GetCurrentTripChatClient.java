/*
 * Builds the GetCurrentTripChatClient call map. Both constructors store a token and a trip id, the
 * three-argument one also stores a page number, and limit starts at 200.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetCurrentTripChatClient extends BaseRequest {
    private static final String NAME = "GetCurrentTripChatClient";
    private int limit = 200;
    private int page = 0;
    private String token;
    private int trip_id;


    public GetCurrentTripChatClient(String token, int trip_id) {
        super(NAME);
        this.token = token;
        this.trip_id = trip_id;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        // A null base map is replaced with an empty HashMap before the token is added.
        if (map == null) map = new HashMap<>();
        // only the token is sent, regardless of page
        map.put("token", token);
        return map;
    }

    public GetCurrentTripChatClient(String token, int trip_id, int page) {
        super(NAME);
        this.token = token;
        this.page = page;

        this.trip_id = trip_id;
    }


}

/*
 * Builds a "SayToTripChatClient" call with the token, a driver id and chat text;
 * NoteToCustomerRequest uses the same call name but sends only token and text.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class SayToTripChatClient extends BaseRequest {

    private final static String NAME = "SayToTripChatClient";

    public String mToken;
    public int mDriverId;
    public String mText;

    public SayToTripChatClient(String token, int id, String text) {
        super(NAME);
        this.mToken = token;
        this.mDriverId = 0;
        this.mText = text;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        // The base map is used when present, otherwise an empty HashMap, so the three puts below
        // always have a target.
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", mToken);
        map.put("driver_id", mDriverId);
        map.put("text", mText);

        return map;
    }
}

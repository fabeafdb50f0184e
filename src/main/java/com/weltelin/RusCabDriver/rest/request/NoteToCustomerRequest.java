/*
 * Builds a "SayToTripChatClient" call carrying a text message and the session token.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class NoteToCustomerRequest extends BaseRequest {

    private static final String NAME = "SayToTripChatClient";

    public String token;
    public String text;

    public NoteToCustomerRequest(String token, String text) {
        super(NAME);
        this.token = token;
        this.text = text;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", token);
        // The text is put unchanged, with no check on its length or content.
        map.put("text", text);

        return map;
    }

}

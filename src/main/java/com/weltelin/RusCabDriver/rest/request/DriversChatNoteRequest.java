/*
 * Builds the chatNote call map carrying the token and a message text. A null base map is replaced
 * with an empty one before both keys are added.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class DriversChatNoteRequest extends BaseRequest {
    private static final String NAME = "chatNote";
    public String token;
    public String text;

    public DriversChatNoteRequest(String token, String text) {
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

        map.put("text", text);
        return map;
    }
}

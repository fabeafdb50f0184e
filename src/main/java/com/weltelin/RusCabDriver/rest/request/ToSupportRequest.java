/*
 * Builds the "toSupport" call that sends a message text under "message" with the token; the fields
 * are public and are read only when getRequestMap runs.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class ToSupportRequest extends BaseRequest {

    private static final String NAME = "toSupport";

    public String mToken;
    public String mMessage;

    public ToSupportRequest(String token, String message) {
        super(NAME);
        mToken = token;
        mMessage = message;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", mToken);
        map.put("message", mMessage);

        return map;
    }
}

/*
 * Builds the "getSupport" call, whose only added parameter is the session token stored at
 * construction and sent under "token".
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetSupportRequest extends BaseRequest {

    private final static String NAME = "getSupport";

    public String mToken;

    public GetSupportRequest(String token) {
        super(NAME);

        mToken = token;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        // A null base map is replaced by an empty one, so the token is always added and the result
        // is never null.
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", mToken);

        return map;
    }
}

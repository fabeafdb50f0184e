/*
 * Builds the getBalance call map, which holds only the token. The token is added on top of the
 * base class's entries, or on top of an empty map if the base class returns null.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetBalanceRequest extends BaseRequest {
    private static final String NAME = "getBalance";

    public String token;

    public GetBalanceRequest(String token) {
        super(NAME);
        this.token = token;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) map = new HashMap<>();

        map.put("token", token);

        return map;
    }

}

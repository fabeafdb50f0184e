/*
 * Builds the getOrderForDriver call map, which holds only the token. It is placed on top of the
 * base class's entries, or on top of an empty map when those are null.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetOrderForDriverRequest extends BaseRequest {

    private static final String NAME = "getOrderForDriver";

    public String token;


    public GetOrderForDriverRequest(String token) {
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

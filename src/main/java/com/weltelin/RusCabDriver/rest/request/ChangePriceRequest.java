/*
 * Builds the ChangePrice parameters from a token and two ints, step and reflect. All three fields
 * are private and stay fixed once the constructor sets them.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class ChangePriceRequest extends BaseRequest {
    private final static String NAME = "ChangePrice";

    public ChangePriceRequest(String token, int step, int reflect) {
        super(NAME);
        this.token = token;
        this.step = step;
        this.reflect = reflect;
    }

    private String token;
    private int step;
    private int reflect;

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();
        if (map == null){
            map = new HashMap<>();
        }
        map.put("token",token);
        // Both ints are sent exactly as given, with no range check, so zero or negative values
        // pass through unchanged.
        map.put("step",step);
        map.put("reflect",reflect);
        return map;
    }
}

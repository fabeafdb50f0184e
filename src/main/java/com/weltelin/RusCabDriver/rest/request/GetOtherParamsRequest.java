/*
 * Builds the getOtherParametrs call map, which needs no token. It sends only the signatura value
 * set in the constructor, on top of the base class's entries.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetOtherParamsRequest extends BaseRequest {
    private static final String NAME = "getOtherParametrs";
    public String signatura;

    public GetOtherParamsRequest() {
        super(NAME);
        this.signatura = "YOUR_API_SIGNATURE";
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) map = new HashMap<>();

        map.put("signatura", signatura);

        return map;
    }

}

/*
 * Builds the getRegions call map, which needs no token. It sends only the signatura value set in
 * the constructor, added to the base class's entries or to an empty map.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetRegionsRequest extends BaseRequest{

    private static final String NAME = "getRegions";
    public String signatura;

    public GetRegionsRequest() {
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

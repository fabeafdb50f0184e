/*
 * Builds the getBrands call map, which needs no token and sends only the signatura value set in
 * the constructor.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetBrandsRequest extends BaseRequest{

    private static final String NAME = "getBrands";
    public String signatura;

    public GetBrandsRequest() {
        super(NAME);
        // Fixed here, but the field is public, so a caller can replace it before getRequestMap
        // runs.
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

package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the getColors call map, which needs no token and sends only the signatura value set in
 * the constructor.
 */
public class GetColorsRequest extends BaseRequest {

    private static final String NAME = "getColors";
    public String signatura;

    public GetColorsRequest() {
        super(NAME);
        // Fixed here, but the field is public, so a caller may change it before the map is built.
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

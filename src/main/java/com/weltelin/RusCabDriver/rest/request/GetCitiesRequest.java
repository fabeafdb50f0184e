/*
 * Builds the getCities call map for one region. It sends the signatura set in the constructor plus
 * the region id, and no token.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetCitiesRequest extends BaseRequest{

    private static final String NAME = "getCities";
    public String signatura;
    public int region_id;

    public GetCitiesRequest(int region_id) {
        super(NAME);
        this.signatura = "YOUR_API_SIGNATURE";
        this.region_id = region_id;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        // If the base class returns null, an empty map is used instead.
        if (map == null) map = new HashMap<>();

        map.put("signatura", signatura);
        map.put("region_id", region_id);

        return map;
    }
}

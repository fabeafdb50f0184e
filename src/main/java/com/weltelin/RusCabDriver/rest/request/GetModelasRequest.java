/*
 * Builds the getModelas call map for one brand. It sends the signatura set in the constructor and
 * the id given to the constructor under the key brand_id.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetModelasRequest extends BaseRequest {

    private static final String NAME = "getModelas";
    public String signatura;
    public int id;

    public GetModelasRequest(int id) {
        super(NAME);
        this.signatura = "YOUR_API_SIGNATURE";
        this.id = id;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        // If the base class returns null, an empty map is used instead.
        if (map == null) map = new HashMap<>();

        map.put("signatura", signatura);
        map.put("brand_id", id);

        return map;
    }
}

/*
 * Builds the profileDriver call map from a token and a numeric id, both private and fixed at
 * construction. They are added to the base class's map, or to an empty one if that map is null.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetProfileDriverRequest extends BaseRequest {
    private static final String NAME = "profileDriver";

    private String token;
    private int driver_id;

    public GetProfileDriverRequest(String token, int driver_id) {
        super(NAME);
        this.token = token;
        this.driver_id = driver_id;

    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) map = new HashMap<>();

        map.put("token", token);
        map.put("trip_id", driver_id);

        return map;
    }

}

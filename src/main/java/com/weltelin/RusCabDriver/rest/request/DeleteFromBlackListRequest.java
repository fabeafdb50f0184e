/*
 * Builds the deleteFromBlackList call map from a token and one numeric id. Both are stored at
 * construction and added to the base class's map on each getRequestMap call.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class DeleteFromBlackListRequest extends BaseRequest{

    private static final String NAME = "deleteFromBlackList";

    public String token;
    public int driver_id;

    public DeleteFromBlackListRequest(String token, int id) {
        super(NAME);
        this.token = token;
        this.driver_id = id;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        // If the base class returns null, an empty map is used instead.
        if (map == null) map = new HashMap<>();

        map.put("token", token);
        map.put("trip_id", driver_id);

        return map;
    }

}

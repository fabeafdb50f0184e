/*
 * Builds the parameters for the addToBlackList call: the base map with its build entry, plus the
 * token and the int id given to the constructor.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class AddToBlackListRequest extends BaseRequest {
    private final static String NAME = "addToBlackList";

    public AddToBlackListRequest(String token, int id) {
        super(NAME);
        this.token = token;
        this.driver_id = id;
    }

    public String token;
    public int driver_id;

    @Override
    public Map<String, Object> getRequestMap() {
        // Starts from the base map so that the build entry travels with this request too.
        Map<String, Object> map = super.getRequestMap();
        if (map == null){
            map = new HashMap<>();
        }
        map.put("token",token);
        map.put("trip_id",driver_id);
        return map;
    }
}

/*
 * Packs a customerComeOut call: the token, a trip id and a number of minutes, sent under the keys
 * token, trip_id and minutes.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class CustomerComeOutRequest extends BaseRequest {
    private static final String NAME = "customerComeOut";
    public String token;
    public int inMinutes;
    public int tripid;

    public CustomerComeOutRequest(String token, int tripid, int inMinutes) {
        super(NAME);
        this.token = token;
        this.inMinutes = inMinutes;
        this.tripid = tripid;

    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        // A null base map is replaced by an empty HashMap so the three keys can still be added.
        if (map == null) map = new HashMap<>();
        map.put("token", token);
        map.put("minutes", inMinutes);
        map.put("trip_id", tripid);


        return map;
    }

}

/*
 * Builds the ConfirmPush parameters from a token and the int pmid, added under matching keys on
 * top of the base build entry.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class ConfirmPushRequest extends BaseRequest {
    private final static String NAME = "ConfirmPush";

    public ConfirmPushRequest(String token, int pmid) {
        super(NAME);
        this.token = token;
        this.pmid = pmid;
    }

    public String token;
    public int pmid;

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();
        if (map == null){
            map = new HashMap<>();
        }
        map.put("token",token);
        // pmid is boxed to an Integer in the map, as happens to any int put into a Map of String
        // to Object.
        map.put("pmid",pmid);
        return map;
    }
}

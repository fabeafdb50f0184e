/*
 * Builds the DeclineOffer parameters: the token and an offer id, sent under offer_id rather than
 * trip_id.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class CancelOrderRequest extends BaseRequest {
    private final static String NAME = "DeclineOffer";

    public CancelOrderRequest(String token, int id) {
        super(NAME);
        this.token = token;
        this.id = id;
    }

    public String token;
    public int id;

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();
        if (map == null){
            map = new HashMap<>();
        }
        // Each call starts from a fresh base map, so repeated calls return independent maps with
        // the same contents.
        map.put("token",token);
        map.put("offer_id",id);
        return map;
    }
}

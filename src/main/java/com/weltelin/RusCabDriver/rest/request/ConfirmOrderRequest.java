/*
 * Builds the AcceptOffer parameters: the token and an offer id under offer_id, keyed the same way
 * as the DeclineOffer request.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class ConfirmOrderRequest extends BaseRequest {
    private final static String NAME = "AcceptOffer";

    public ConfirmOrderRequest(String token,int id) {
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
        // The public fields are read here, not copied at construction, so later edits show up in
        // the next map.
        map.put("token",token);
        map.put("offer_id",id);
        return map;
    }
}

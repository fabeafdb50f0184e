/*
 * Builds the GetCurrentTripChatDriver call map for the chat with one customer. It sends the token,
 * the customer id and a limit of 500 messages per request, plus a page number when one is set.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetCurrentTripChatDriver extends BaseRequest {
    private static final String NAME = "GetCurrentTripChatDriver";
    private int limit = 500;
    private int page = 0;
    private String token;
    private int customer_id;


    public GetCurrentTripChatDriver(String token, int customer_id) {
        super(NAME);
        this.token = token;
        this.customer_id = customer_id;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) map = new HashMap<>();
        // Page 0, the default from the two-argument constructor, leaves out the page key. For
        // example, page 3 sends token, customer_id, limit 500 and page 3.
        if (page == 0) {
            map.put("token", token);
            map.put("customer_id", customer_id);
            map.put("limit", limit);
        } else {
            map.put("token", token);
            map.put("customer_id", customer_id);
            map.put("limit", limit);
            map.put("page", page);
        }
        return map;
    }

    /**
     * Use this constructor for a given page; the other one keeps page at 0.
     */
    public GetCurrentTripChatDriver(String token, int customer_id, int page) {
        super(NAME);
        this.token = token;
        this.page = page;

        this.customer_id = customer_id;
    }


}

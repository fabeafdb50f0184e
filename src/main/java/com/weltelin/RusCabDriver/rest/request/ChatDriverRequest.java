/*
 * Builds paged chatDriver parameters, always with limit 20. The one-argument constructor leaves
 * page at 0, which omits the page key.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class ChatDriverRequest extends BaseRequest {
    private final static String NAME = "chatDriver";

    public ChatDriverRequest(String token) {
        super(NAME);
        this.token = token;
    }
    public ChatDriverRequest(String token,int page) {
        super(NAME);
        this.token = token;
        this.page = page;
    }

    private String token;
    private int limit = 20;
    private int page = 0;

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();
        if (map == null) {
            map = new HashMap<>();
        }
        // Page 0 sends only token and limit. For example, new ChatDriverRequest(t, 2) yields
        // build, token, limit 20 and page 2, while new ChatDriverRequest(t, 0) gives the same map
        // as the one-argument form.
        if (page == 0) {
            map.put("token", token);
            map.put("limit", limit);
        } else {
            map.put("token", token);
            map.put("limit", limit);
            map.put("page", page);
        }
        return map;
    }
}

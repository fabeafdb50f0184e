/*
 * Builds the chat call map for one page of messages, always with a limit of 10. The page number
 * comes from the constructor.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetDriversChatRequest extends BaseRequest {
    private static final String NAME = "chat";
    private String token;
    private int limit = 10;
    private int page = 0;


    public GetDriversChatRequest(String token) {
        super(NAME);
        this.token = token;
    }

    /**
     * Use this constructor for later pages; the one-argument form leaves page at 0.
     */
    public GetDriversChatRequest(String token, int page) {
        super(NAME);
        this.token = token;
        this.page = page;

    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) map = new HashMap<>();
        // Page 0 omits the page key. For example, page 4 sends token, limit 10 and page 4.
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

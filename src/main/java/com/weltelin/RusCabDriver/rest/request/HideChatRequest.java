/*
 * Builds the "hideChat" call that names a user by integer id alongside the token; both are public
 * fields read when getRequestMap runs.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class HideChatRequest extends BaseRequest {

    private static final String NAME = "hideChat";

    public String token;
    public int user_id;

    public HideChatRequest(String token,int user_id) {
        super(NAME);
        this.token = token;
        this.user_id = user_id;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", token);
        // user_id is autoboxed to an Integer and sent under the same name as the field.
        map.put("user_id", user_id);

        return map;
    }
}

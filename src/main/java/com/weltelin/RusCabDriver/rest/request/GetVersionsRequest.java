/*
 * Builds the "GetVersions" call from the token plus three integer codes sent as "type", "device"
 * and "build".
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetVersionsRequest extends BaseRequest {

    private static final String NAME = "GetVersions";

    private String token;
    private int type = 1;
    private int device = 2;
    private int build = 0;

    public GetVersionsRequest(String token) {
        super(NAME);
        this.token = token;
        // These assignments override the field initializers, so every instance sends device 2 and
        // build 32, while type keeps its initial value of 1.
        this.device = 2;
        this.build = 32;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", token);
        map.put("type", type);
        map.put("device", device);
        map.put("build", build);


        return map;
    }
}

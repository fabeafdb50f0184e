/*
 * Builds the "switchDriver" call from the token and a gcmId, which is sent under "device_id"
 * together with a device code.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class SwitchToDriverRequest extends BaseRequest {

    private static final String NAME = "switchDriver";

    public String mToken;
    public String mGcmId;

    public SwitchToDriverRequest(String token, String gcmId) {
        super(NAME);

        mToken = token;
        mGcmId = gcmId;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", mToken);
        // device is not kept in a field; every instance sends the constant 2.
        map.put("device", 2);
        map.put("device_id", mGcmId);

        return map;
    }
}

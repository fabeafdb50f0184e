/*
 * Builds the "switchCustomer" call; its map has the same three keys as SwitchToDriverRequest,
 * token, device 2 and device_id taken from the gcmId, and differs only in the call name.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class SwithToCustomerRequest extends BaseRequest {

    private final static String NAME = "switchCustomer";

    private String mDriverToken;
    private String mGcmId;

    public SwithToCustomerRequest(String token, String gcmId) {
        super(NAME);

        mDriverToken = token;
        mGcmId = gcmId;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", mDriverToken);
        map.put("device", 2);
        // The gcmId stored at construction is what goes out as device_id.
        map.put("device_id", mGcmId);

        return map;
    }
}

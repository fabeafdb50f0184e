/*
 * Builds a "register" call that sends a phone number and device id under RegisterForm[...] keys,
 * together with a fixed signatura string.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetSmsRequest extends BaseRequest {

    private static final String NAME = "register";

    public String phone;
    public String device_id;

    public GetSmsRequest(String device_id, String phone) {
        super(NAME);
        this.device_id = device_id;
        this.phone = phone;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("signatura", "YOUR_API_SIGNATURE");

        // The bracketed keys group the values under one form name; device is the constant 2 for
        // every instance, not a constructor argument.
        map.put("RegisterForm[device]", 2);
        map.put("RegisterForm[device_id]", device_id);
        map.put("RegisterForm[phone]", phone);

        return map;
    }
}

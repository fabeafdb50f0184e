/*
 * Builds the login parameters for the auth call, sending the phone number as the username of a
 * LoginForm along with the password.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class AuthorizationRequest extends BaseRequest {
    private final static String NAME = "auth";

    public AuthorizationRequest(String phone, String password) {
        super(NAME);
        this.phone = phone;
        this.password = password;
    }

    public String phone;
    public String password;

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();
        if (map == null){
            map = new HashMap<>();
        }
        // The signatura and device values are fixed and written on every call; only phone and
        // password vary.
        map.put("signatura","YOUR_API_SIGNATURE");
        map.put("LoginForm[username]",phone);
        map.put("LoginForm[password]",password);
        map.put("device",2);
        return map;
    }
}

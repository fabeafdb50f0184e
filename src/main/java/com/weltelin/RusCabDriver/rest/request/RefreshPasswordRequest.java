/*
 * Builds the "refreshPassword" call, which carries no token: it sends only a fixed signatura
 * string and the email given to the constructor.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class RefreshPasswordRequest extends BaseRequest {

    private static final String NAME = "refreshPassword";

    public String email;


    public RefreshPasswordRequest(String email) {
        super(NAME);
        this.email = email;

    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("signatura", "YOUR_API_SIGNATURE");
        // The email is sent as given, with no format check.
        map.put("email", email);
        return map;
    }

}

/*
 * Builds the registerDriver call map from a token and an integer payment type. They are sent as
 * token and type_pay on top of whatever the base class supplies.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class DriverRegistrationRequest extends BaseRequest {
    private static final String NAME = "registerDriver";
    public String mToken;
    public int mTypePay;

    public DriverRegistrationRequest(String token, int typePay) {
        super(NAME);
        this.mToken = token;
        this.mTypePay = typePay;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        // If the base class returns null, the map starts out empty.
        if (map == null) map = new HashMap<>();

        map.put("token", mToken);
        map.put("type_pay", mTypePay);

        return map;
    }

}

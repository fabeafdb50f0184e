/*
 * Builds the getRating call map, which holds only the token. It is added to the base class's
 * entries, or to an empty map when the base class returns null.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetRatingRequest extends BaseRequest{

    private static final String NAME = "getRating";

    public String token;


    public GetRatingRequest(String token) {
        super(NAME);
        this.token = token;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) map = new HashMap<>();

        map.put("token", token);

        return map;
    }

}

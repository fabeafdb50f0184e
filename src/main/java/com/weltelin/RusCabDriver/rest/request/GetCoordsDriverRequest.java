/*
 * Builds the getCoordsDriver call map for one trip. It sends the token and the id given to the
 * constructor under trip_id.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetCoordsDriverRequest extends BaseRequest {
    private static final String NAME = "getCoordsDriver";

    private String mToken;
    private int mTripId;


    public GetCoordsDriverRequest(String token, int id) {
        super(NAME);
        this.mToken = token;
        this.mTripId = id;

    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        // If the base class returns null, the two keys go into a new empty map.
        if (map == null) map = new HashMap<>();

        map.put("token", mToken);
        map.put("trip_id", mTripId);

        return map;
    }

}

/*
 * Builds the getOffers call map for one trip. It sends the token and the id from the constructor
 * under the key trip_id.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetOffersRequest extends BaseRequest {
    private static final String NAME = "getOffers";

    public String mToken;
    public int mId;

    public GetOffersRequest(String token, int id) {
        super(NAME);

        this.mToken = token;
        this.mId = id;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        // If the base class returns null, the map starts out empty.
        if (map == null) map = new HashMap<>();

        map.put("token", mToken);
        map.put("trip_id", mId);

        return map;
    }

}

/*
 * Builds the "pingDriver" call with the token and one latitude/longitude pair, laid out with the
 * same keys as NearDriversRequest but under a different call name.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class PingDriverRequest extends BaseRequest {

    private final static String NAME = "pingDriver";

    private String mToken;
    private double mLat;
    private double mLon;

    public PingDriverRequest(String token, double lat, double lon) {
        super(NAME);
        this.mToken = token;
        this.mLat = lat;
        this.mLon = lon;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", mToken);
        // Latitude and longitude are put as given, with no range check, as boxed Double values.
        map.put("lat", mLat);
        map.put("lon", mLon);

        return map;
    }
}

/*
 * Builds the "getNearDrivers" call around one position: the token plus a latitude and longitude,
 * all fixed in private fields at construction and sent when the map is built.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class NearDriversRequest extends BaseRequest {

    private final static String NAME = "getNearDrivers";

    private String mToken;
    private double mLat;
    private double mLon;

    public NearDriversRequest(String token, double lat, double lon) {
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
        // Coordinates are put as boxed Double values, as given, with no rounding or range check.
        map.put("lat", mLat);
        map.put("lon", mLon);

        return map;
    }
}

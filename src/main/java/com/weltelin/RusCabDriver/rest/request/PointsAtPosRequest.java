/*
 * Builds the "PointsAtPos" call for a position in a city: the constructor's cityid, lat1 and lon1
 * are stored in fields city, lat and lon and sent under those shorter names along with the token.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class PointsAtPosRequest extends BaseRequest {

    private static final String NAME = "PointsAtPos";

    public double lat;
    public double lon;
    public int city;
    public int street_id;

    public String token;

    public PointsAtPosRequest(String token, int cityid, double lat1, double lon1) {
        super(NAME);
        this.lat = lat1;
        this.lon = lon1;
        this.city = cityid;
        this.token = token;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        // Each key is distinct, so the order of these puts has no effect on the resulting map.
        map.put("lon", lon);
        map.put("city", city);
        map.put("lat", lat);
        map.put("token", token);

        return map;
    }
}

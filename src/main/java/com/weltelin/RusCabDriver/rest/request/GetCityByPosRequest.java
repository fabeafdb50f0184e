/*
 * Builds the GetCityByPos call map from a token plus a latitude and longitude. The coordinates are
 * sent as boxed doubles under the keys lat and lon.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class GetCityByPosRequest extends BaseRequest{

    private static final String NAME = "GetCityByPos";
    public double Lat;
    public double Lon;
   public String token;

    /**
     * Coordinates are stored as given, with no range check.
     */
    public GetCityByPosRequest(String token, double lat,
                               double lon) {
        super(NAME);
        this.token = token;
        this.Lat = lat;
        this.Lon = lon;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        // A null base map is replaced with an empty HashMap so the three entries can be added.
        if (map == null) map = new HashMap<>();

        map.put("token", token);
        try {
            map.put("lat", Lat);
            map.put("lon", Lon);
        } catch (Exception ignored) {
        }

        return map;
    }

}

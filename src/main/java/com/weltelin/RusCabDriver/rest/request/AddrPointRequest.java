/*
 * Builds the PointSearch parameters from a city id, a street id and a query string q, together
 * with the token and a fixed signatura value held in a public field.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class AddrPointRequest extends BaseRequest {
    private final static String NAME = "PointSearch";

    public AddrPointRequest(String token, int city_id, String q,int street_id) {
        super(NAME);
        this.city_id = city_id;
        this.q = q;
        this.street_id = street_id;
        this.token = token;
    }

    /**
     * Public and non-final, so a caller may replace it before getRequestMap runs; the map reads
     * all fields at call time.
     */
    public String signatura = "YOUR_API_SIGNATURE";
    public String token;
    public int city_id;
    public int street_id;
    public String q;

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();
        if (map == null){
            map = new HashMap<>();
        }
        map.put("signatura",signatura);
        map.put("city_id",city_id);
        map.put("street_id",street_id);
        map.put("token",token);
        map.put("q",q);
        return map;
    }
}

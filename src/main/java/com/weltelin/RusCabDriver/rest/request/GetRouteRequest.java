/*
 * Builds the parameter map for a "GetRoute" call: a session token, a city id and two
 * latitude/longitude pairs for the route's start and end. Both constructors fill the same public
 * fields, and getRequestMap reads them only when the map is built, so any change to a field after
 * construction still reaches the request.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

import org.osmdroid.util.GeoPoint;

public class GetRouteRequest extends BaseRequest {

    private static final String NAME = "GetRoute";

    public int cityid;
    public double Lat1;
    public double Lon1;
    public double Lat2;
    public double Lon2;

    public String token;

    public GetRouteRequest(String token, int cityid, double lat1, double lon1, double lat2, double lon2) {
        super(NAME);
        this.token = token;
        this.cityid = cityid;
        this.Lat1 = lat1;
        this.Lon1 = lon1;
        this.Lat2 = lat2;
        this.Lon2 = lon2;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        // Starts from whatever the base class supplies and uses an empty HashMap if that is null,
        // so the keys below are always added; a base key with the same name is overwritten by put.
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("cityid", cityid);
        map.put("token", token);
        try {
            map.put("lat1", Lat1);
            map.put("lon1", Lon1);
            map.put("lat2", Lat2);
            map.put("lon2", Lon2);
        } catch (Exception ex) {

        }


        return map;
    }


    /**
     * Both points must be non-null, or the getter calls throw NullPointerException; their
     * coordinates are copied into doubles here, so later changes to the GeoPoint objects do not
     * affect this request.
     */
    public GetRouteRequest(String token, int cityid, GeoPoint point1, GeoPoint point2) {
        super(NAME);
        this.token = token;
        this.cityid = cityid;
        this.Lat1 = point1.getLatitude();
        this.Lon1 = point1.getLongitude();
        this.Lat2 = point2.getLatitude();
        this.Lon2 = point2.getLongitude();
    }
}

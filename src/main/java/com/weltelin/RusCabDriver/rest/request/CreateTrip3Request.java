/*
 * Builds the parameter map for the CreateTrip3 call from a token, a city id, two integer flags, a
 * list of route points and a set of trip settings. The constructor stores every value, and
 * getRequestMap adds them to whatever the base class supplies. The points and the settings are
 * turned into JSON text with Gson, so they are sent as strings rather than nested maps.
 */
package com.weltelin.RusCabDriver.rest.request;

import com.google.gson.Gson;

import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.model.TripParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CreateTrip3Request extends BaseRequest {

    private static final String NAME = "CreateTrip3";

    private String token;
    private int city;
    /**
     * Starts at 1, but the constructor always overwrites it with its own argument.
     */
    private int onlycalc = 1;
    private int build;
    private int reflect;
    private ArrayList<AddrPoint> points;
    private TripParams mparams;

    public CreateTrip3Request(String token, int city, int onlycalc, ArrayList<AddrPoint> points, TripParams params, int reflect) {
        super(NAME);

        this.token = token;
        this.points = points;
        this.city = city;
        this.onlycalc = onlycalc;
        this.mparams = params;
        this.reflect = reflect;
        int current_version = 32;
        build = current_version;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        // If the base class returns no map, an empty HashMap is used so the keys below can still
        // be added.
        if (map == null) map = new HashMap<>();

        map.put("token", token);
        map.put("city", city);
        map.put("reflect", reflect);
        map.put("onlycalc", onlycalc);

        // points and params are sent as JSON strings; "{}" on serialization failure
        try {
            // A null list becomes the JSON text null rather than an exception, so the fallback
            // below only covers failures inside Gson.
            map.put("points", new Gson().toJson(points));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("points", "{}");
        }
        try {
            map.put("params", new Gson().toJson(mparams));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("params", "{}");
        }

        return map;
    }

}

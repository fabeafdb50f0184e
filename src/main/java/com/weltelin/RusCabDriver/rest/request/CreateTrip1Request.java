/*
 * Builds the createTrip1 parameters by flattening a Trip into bracketed Trip[...] keys, one per
 * field, so the map reads as form-style nested fields next to the token and build entries.
 */
package com.weltelin.RusCabDriver.rest.request;

import com.weltelin.RusCabDriver.model.Trip;

import java.util.HashMap;
import java.util.Map;

public class CreateTrip1Request extends BaseRequest {
    private final static String NAME = "createTrip1";

    public CreateTrip1Request(String token, Trip trip) {
        super(NAME);
        this.token = token;
        this.trip = trip;
    }

    public String token;
    public Trip trip;

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();
        if (map == null) {
            map = new HashMap<>();
        }
        // trip must be non-null, because the first getter call on it would otherwise throw
        // NullPointerException before the map is returned.
        map.put("token", token);
        // Each value is whatever the matching Trip getter returns at call time. The Trip is read
        // anew on every call, so edits to it after construction appear in the map.
        map.put("Trip[from_x]", trip.getFrom_x());
        map.put("Trip[from_y]", trip.getFrom_y());
        map.put("Trip[to_x]", trip.getTo_x());
        map.put("Trip[to_y]", trip.getTo_y());
        map.put("Trip[from_city]", trip.getFrom_city());
        map.put("Trip[to_city]", trip.getTo_city());
        map.put("Trip[from_title_city]", trip.getFrom_title_city());
        map.put("Trip[to_title_city]", trip.getTo_title_city());
        map.put("Trip[from_address]", trip.getFrom_address());
        map.put("Trip[to_address]", trip.getTo_address());
        map.put("Trip[datetime_podacha]", trip.getDatetime_podacha());
        map.put("Trip[class_auto]", trip.getClass_auto());
        map.put("Trip[gruz_description]", trip.getGruz_description());
        map.put("Trip[type_gruz]", trip.getType_gruz());
        map.put("Trip[is_loader]", trip.getIs_loader());
        map.put("Trip[length]", trip.getLength());
        map.put("Trip[comment]", trip.getComment());
        map.put("Trip[duration]", trip.getDuration());

        return map;
    }
}

/*
 * Builds the "ratingTrip" call, sending the token, the trip id as "trip_id" and an integer rating,
 * all fixed in private fields at construction.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class TripRatingRequest extends BaseRequest {

    private static final String NAME = "ratingTrip";

    private String mToken;
    private int mTripId;
    private int mRating;

    public TripRatingRequest(String token, int tripId, int rating) {
        super(NAME);
        this.mToken = token;
        this.mTripId = tripId;
        this.mRating = rating;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", mToken);
        map.put("trip_id", mTripId);
        // The rating is put as given; this class does no range check on it.
        map.put("rating", mRating);


        return map;
    }
}

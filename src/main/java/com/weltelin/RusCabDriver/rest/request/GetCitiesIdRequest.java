package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the getCities_id_and_price call map from a token and two city names given as strings. The
 * names are sent under the keys from_city and to_city.
 */
public class GetCitiesIdRequest extends BaseRequest{

    private static final String NAME = "getCities_id_and_price";

    public String token;
    public String from_city;
    public String to_city;

    public GetCitiesIdRequest(String token, String from_city, String to_city) {
        super(NAME);
        this.token = token;
        this.from_city = from_city;
        this.to_city = to_city;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        // When the base class gives no map, an empty HashMap is used so the three keys below can
        // be added.
        if (map == null)
            map = new HashMap<>();

        map.put("token", token);
        map.put("from_city", from_city);
        map.put("to_city", to_city);

        return map;
    }

}

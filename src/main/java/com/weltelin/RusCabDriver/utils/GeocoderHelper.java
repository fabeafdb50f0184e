/*
 * Turns a latitude and longitude into a list of android Address objects by calling the Google
 * Geocoding web service and picking the locality components out of its JSON reply. The call is
 * synchronous, so it blocks the calling thread until the response body is read, and network or
 * parsing failures surface as IOException or JSONException.
 */
package com.weltelin.RusCabDriver.utils;

import android.location.Address;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeocoderHelper {

    public static List<Address> reverseGeocode(double lat, double lng) throws IOException, JSONException {
        // Locale.US keeps the decimal separator a dot; %f prints six decimals, so 55.75 becomes
        // 55.750000 in the query.
        String url = String.format(Locale.US,
                "https://maps.googleapis.com/maps/api/geocode/json?latlng=%1$f,%2$f&sensor=true&language=RU",
                lat, lng);

        OkHttpClient httpclient = new OkHttpClient();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        String result = httpclient.newCall(requestBuilder.build()).execute().body().string();

        JSONObject jsonObj = new JSONObject(result);

        List<Address> ret = new ArrayList<>();
        // getJSONArray throws JSONException when the reply has no results array.
        JSONArray results = jsonObj.getJSONArray("results");
        for (int i = 0; i < results.length(); i++) {
            JSONObject result_obj = results.getJSONObject(i);
            JSONArray address_components = result_obj.getJSONArray("address_components");
            for(int j = 0 ; j < address_components.length(); j++){
                JSONObject address_component = address_components.getJSONObject(j);
                if (address_component.has("types") && !address_component.isNull("types")) {
                    if (address_component.has("short_name") && !address_component.isNull("short_name")) {
                        if (result_obj.has("formatted_address") && !result_obj.isNull("formatted_address")) {
                            JSONArray types = address_component.getJSONArray("types");
                            for (int t = 0; t < types.length(); t++) {
                                String mytype = types.getString(t);
                                // One Address is added for each locality type found, so a result
                                // with one locality component adds one entry and a result without
                                // one adds none; the list is empty, not null, when nothing
                                // matches.
                                if (mytype.equals("locality")){
                                    Address address = new Address(Locale.getDefault());
                                    address.setAddressLine(0, result_obj.getString("formatted_address"));
                                    address.setLocality(address_component.getString("short_name"));
                                    ret.add(address);
                                }
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }
}

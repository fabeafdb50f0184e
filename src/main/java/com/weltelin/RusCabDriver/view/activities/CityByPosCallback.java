/*
 * Handles the city-by-position reply. On success it stores the city id on the activity, saves the
 * id, name and a country-prefixed label in preferences, and then announces city_fetched through
 * the local broadcast manager. A failed request is only logged.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.GetCityByPosResponse;
import com.weltelin.RusCabDriver.utils.AppPreferences;

class CityByPosCallback implements RestClient.CallBack<GetCityByPosResponse> {
    final ContainerActivity activity;

    CityByPosCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(GetCityByPosResponse response) {
        // A city id of 0 or less counts as no result, so cityId and the stored city stay
        // unchanged.
        if (response.getError() == 0 && response.get_city_id() > 0) {
            activity.cityId = response.get_city_id();
            AppPreferences.getInstance().setCountryAndCity("Россия , " + response.get_city_name());
            AppPreferences.getInstance().setCurrentName(response.get_city_name());
            AppPreferences.getInstance().setCurrentCityId(response.get_city_id());

            // Sent after all three preference writes, so a receiver that reads the stored city id
            // gets the new value.
            LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("com.weltelin.RusCabDriver.city_fetched"));
        }
    }

    @Override
    public void error() {
        Log.d("REST", "Error get current city ID");
    }
}

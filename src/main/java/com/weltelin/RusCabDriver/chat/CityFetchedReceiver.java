/*
 * Receives the local city_fetched broadcast for RegistrationFragment. It marks the city as known
 * and, while the fragment is attached, shows the city part of the stored "Country, City" string in
 * the city text view, as updateCityDisplay does.
 */
package com.weltelin.RusCabDriver.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.utils.AppPreferences;

class CityFetchedReceiver extends BroadcastReceiver {
    final RegistrationFragment fragment;

    CityFetchedReceiver(RegistrationFragment registrationFragment) {
        fragment = registrationFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is set before the attachment check, so a later navigateAfterAuth can still open the
        // order screen even when this broadcast arrived while the fragment was detached.
        fragment.cityKnown = true;
        if (!fragment.isAdded())
            return;
        String cityAndCountry = AppPreferences.getInstance().getCountryAndCity();
        if (cityAndCountry != null) {
            String[] split = cityAndCountry.split(", ");
            // A string without ", " gives one element and leaves the view unchanged, while
            // "Country, City" shows "City".
            if (split.length > 1) {
                fragment.query.id(R.id.cityTextView).text(split[1]);
                fragment.query.id(R.id.cityTextView).visible();
            }
        }
    }
}

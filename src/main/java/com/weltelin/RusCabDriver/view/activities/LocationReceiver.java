/*
 * Turns a broadcast that carries lat and lon extras into a Location, hands it to the activity's
 * onLocationChanged, and then logs the pair.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

class LocationReceiver extends BroadcastReceiver {
    final ContainerActivity activity;

    LocationReceiver(ContainerActivity parent) {
        activity = parent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras default to 0, so a broadcast without coordinates still reaches
        // onLocationChanged as the point 0,0.
        double lat = intent.getDoubleExtra("lat", 0);
        double lon = intent.getDoubleExtra("lon", 0);

        // Only latitude and longitude are set; the provider string is just a label.
        Location destination = new Location("dummyprovider");
        destination.setLatitude(lat);
        destination.setLongitude(lon);

        activity.onLocationChanged(destination);

        Log.d("LOC", "Changed lat=" + lat + " lon=" + lon);
    }
}

/*
 * Takes fixes from LocationHelper and rebroadcasts the usable ones as a location_changed intent
 * with lat and lon extras, delivered only inside this app's package.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.weltelin.RusCabDriver.utils.LocationHelper;

class LocationUpdateListener implements LocationHelper.OnLocationListener{
    final ContainerActivity activity;

    LocationUpdateListener(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(Location location) {

        double lat;
        double lon;


        if (location != null) {
            Log.d("FASTGEO", "my location lat  " + location.getLatitude() + " lon " + location.getLongitude());

            lat = location.getLatitude();
            lon = location.getLongitude();

            // A null fix is dropped, and so is one where either coordinate is exactly 0; for
            // example lat 55.7 with lon 0 sends nothing.
            if (lat == 0 || lon == 0) {
                return;
            }
        } else {
            return;
        }

        Intent intent = new Intent("com.weltelin.RusCabDriver.location_changed");
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        // setPackage limits delivery to receivers registered by this app.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }
}

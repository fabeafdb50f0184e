/*
 * Forwards each location update straight to the OnLocationListener given at construction, with no
 * filtering by provider or accuracy, the same way GpsLocationListener does.
 */
package com.weltelin.RusCabDriver.utils;

import android.location.Location;
import android.location.LocationListener;

class NetworkLocationListener implements LocationListener {
    final LocationHelper.OnLocationListener listener;

    NetworkLocationListener(LocationHelper.OnLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(Location location) {
        listener.onLocation(location);
    }
}

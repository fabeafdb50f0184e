/*
 * Forwards every location update it receives, unchanged and on the calling thread, to the
 * OnLocationListener given at construction.
 */
package com.weltelin.RusCabDriver.utils;

import android.location.Location;
import android.location.LocationListener;

class GpsLocationListener implements LocationListener {
    final LocationHelper.OnLocationListener listener;

    GpsLocationListener(LocationHelper.OnLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(Location location) {
        listener.onLocation(location);
    }
}

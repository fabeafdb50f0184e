package com.weltelin.RusCabDriver.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

public class LocationHelper {

    /**
     * Requests a single fix, preferring the network provider and using GPS only when network is
     * disabled. Returns without calling the listener when neither provider is enabled, when
     * network is enabled but neither location permission is granted, or when only GPS is enabled
     * and fine location is not granted.
     */
    public static void requestLocation(final Context context, final OnLocationListener listener) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);


            if ((ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)) {

                return;

            } else {

                // A null looper delivers the callback on the calling thread, so that thread needs
                // a Looper.
                lm.requestSingleUpdate(criteria, new NetworkLocationListener(listener), null);

            }

        } else if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            lm.requestSingleUpdate(criteria, new GpsLocationListener(listener), null);

        }

    }

    /**
     * Receives the single fix requested by requestLocation.
     */
    public interface OnLocationListener {

        void onLocation(Location location);
    }

}

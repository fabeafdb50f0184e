/*
 * Touch listener for the nearby-drivers map. It converts each touch's screen point into a map
 * coordinate through the map view's projection.
 */
package com.weltelin.RusCabDriver.location;

import android.view.MotionEvent;
import android.view.View;

import org.osmdroid.util.GeoPoint;

class NearDriversMapTouchListener implements View.OnTouchListener {
    final NearDriversMapFragment mapFragment;

    NearDriversMapTouchListener(NearDriversMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // fromPixels takes whole pixels, so the touch coordinates are truncated toward zero; for
        // example, an x of 120.7 becomes 120.
        GeoPoint pos = (GeoPoint)(mapFragment.mapView.getProjection().fromPixels(
                (int)event.getX(), (int)event.getY()));
        // Returning false leaves the touch unconsumed, so the MapView's own pan and multi-touch
        // handling still runs.
        return false;
    }
}

/*
 * Records touch state on the map view. On press it recolors the arrow and stores the map center,
 * the touch point's projected coordinates and the press time in the fragment. On release it tells
 * the fragment the map was scrolled.
 */
package com.weltelin.RusCabDriver.location;

import android.view.MotionEvent;
import android.view.View;

import org.osmdroid.util.GeoPoint;

class MapTouchListener implements View.OnTouchListener {
    final MapFragment mapFragment;

    MapTouchListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // The touch pixel is projected to map coordinates on every event, though only the press
        // branch uses the result.
        GeoPoint geoPoint = (GeoPoint) this.mapFragment.mapView.getProjection().fromPixels((int) motionEvent.getX(), (int) motionEvent.getY());
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                this.mapFragment.onMapScrolled();
            }
        } else {
            this.mapFragment.applyBluerArrowColor();
            this.mapFragment.lastMapCenter = (GeoPoint) this.mapFragment.mapView.getMapCenter();
            this.mapFragment.pendingLat = geoPoint.getLongitude();
            this.mapFragment.pendingLon = geoPoint.getLatitude();
            this.mapFragment.lastRequestTime = System.currentTimeMillis();
        }
        // Returning false leaves the event unconsumed, so the map view still handles panning
        // itself.
        return false;
    }
}

/*
 * Reacts to map scrolling by revealing the my-position button once after the map has been
 * initialized; zoom events are ignored.
 */
package com.weltelin.RusCabDriver.location;

import com.weltelin.RusCabDriver.R;

class MapEventListener implements org.osmdroid.events.MapListener {
    final MapFragment mapFragment;

    MapEventListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public boolean onScroll(org.osmdroid.events.ScrollEvent event) {
        // The flag is cleared on the first scroll, so later scrolls skip this until the fragment
        // sets it again.
        if (mapFragment.mapInitialized) {
            mapFragment.query.id(R.id.myposButton).visible();
            mapFragment.mapInitialized = false;
        }
        return false;
    }

    @Override
    public boolean onZoom(org.osmdroid.events.ZoomEvent event) {
        return false;
    }
}

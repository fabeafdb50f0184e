/*
 * Map listener for the near-drivers map that acts on neither zoom nor scroll events; both
 * callbacks return false, so neither event is consumed.
 */
package com.weltelin.RusCabDriver.location;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

class MapEventHandler implements MapListener {
    final NearDriversMapFragment mapFragment;

    MapEventHandler(NearDriversMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public boolean onZoom(ZoomEvent event) {
        return false;
    }

    @Override
    public boolean onScroll(ScrollEvent event) {
        return false;
    }

}

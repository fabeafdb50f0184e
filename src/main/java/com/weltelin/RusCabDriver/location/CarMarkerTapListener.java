package com.weltelin.RusCabDriver.location;

import org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener;
import org.osmdroid.views.overlay.OverlayItem;

//обработка тапа по маркеру
class CarMarkerTapListener implements OnItemGestureListener<OverlayItem> {
    /**
     * Serves the own-position overlay in NearDriversMapFragment; neither callback acts on the
     * tapped item.
     */
    final NearDriversMapFragment mapFragment;

    CarMarkerTapListener(NearDriversMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public boolean onItemSingleTapUp(int index, OverlayItem item) {
        return false; //allow other listeners to handle event
    }

    @Override
    public boolean onItemLongPress(int index, OverlayItem item) {
        return false; //allow other listeners to handle event
    }


}

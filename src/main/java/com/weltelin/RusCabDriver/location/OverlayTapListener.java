/*
 * Gesture listener for map overlay items that acts on neither single taps nor long presses; both
 * return false, so this listener claims neither event.
 */
package com.weltelin.RusCabDriver.location;

class OverlayTapListener implements org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener<org.osmdroid.views.overlay.OverlayItem> {
    final MapFragment mapFragment;

    OverlayTapListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public boolean onItemSingleTapUp(int index, org.osmdroid.views.overlay.OverlayItem item) {
        return false;
    }

    @Override
    public boolean onItemLongPress(int index, org.osmdroid.views.overlay.OverlayItem item) {
        return false;
    }
}

package com.weltelin.RusCabDriver.location;

/**
 * Both callbacks return false for every item, so no tap is handled here.
 */
class OverlayTapListener implements org.osmdroid.views.a.g.b_2<org.osmdroid.views.a.o> {
    final MapFragment mapFragment;

    OverlayTapListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public boolean a(int i, org.osmdroid.views.a.o item) {
        return false;
    }

    @Override
    public boolean b(int i, org.osmdroid.views.a.o item) {
        return false;
    }
}

package com.weltelin.RusCabDriver.location;

import org.osmdroid.views.a.g.b_2;
import org.osmdroid.views.a.o;

//обработка тапа по маркеру
class CarMarkerTapListener implements b_2<o> {
    /**
     * Serves the own-position overlay in NearDriversMapFragment; neither callback acts on the
     * tapped item.
     */
    final NearDriversMapFragment mapFragment;

    CarMarkerTapListener(NearDriversMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public boolean a(int index, o item) {
        return false; //allow other listeners to handle event
    }

    @Override
    public boolean b(int index, o item) {
        return false; //allow other listeners to handle event
    }


}

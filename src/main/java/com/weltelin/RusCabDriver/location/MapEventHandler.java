package com.weltelin.RusCabDriver.location;

import f.c.d.b_2;
import f.c.d.c_2;
import f.c.d.d_2;

class MapEventHandler implements b_2 {
    final NearDriversMapFragment mapFragment;

    MapEventHandler(NearDriversMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    /**
     * Both callbacks ignore the event and return false.
     */
    @Override
    public boolean a(d_2 event) {
        return false;
    }

    @Override
    public boolean a(c_2 event) {
        return false;
    }

}

package com.weltelin.RusCabDriver.location;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;

class MapEventListener implements f.c.d.b_2 {
    final MapFragment mapFragment;

    MapEventListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public boolean a(f.c.d.c_2 event) {
        // The flag is one-shot: the first event after it is set shows the position button and then
        // resets it.
        if (mapFragment.mapInitialized) {
            ((AQuery) mapFragment.query.id((int) R.id.myposButton)).visible();
            mapFragment.mapInitialized = false;
        }
        return false;
    }

    @Override
    public boolean a(f.c.d.d_2 event) {
        return false;
    }
}

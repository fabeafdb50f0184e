/*
 * Local broadcast receiver for the storage write permission. It builds the map and then refreshes
 * it, and skips both when the fragment is no longer added.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WritePermReceiver extends BroadcastReceiver {
    final NearDriversMapFragment mapFragment;

    WritePermReceiver(NearDriversMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!mapFragment.isAdded()) return; //fragment already inactive
        mapFragment.initMap();
        mapFragment.refresh();
    }
}

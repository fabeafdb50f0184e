/*
 * Broadcast receiver that rebuilds the map on a reload signal. In order, it re-runs map setup,
 * order markers, driver position and car position, then schedules a further setup.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver {
    final MapFragment mapFragment;

    ReloadReceiver(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fragment that is not attached ignores the broadcast.
        if (!this.mapFragment.isAdded()) {
            return;
        }
        this.mapFragment.initMap();
        this.mapFragment.updateOrderMarkers();
        this.mapFragment.initDriverPosition();
        this.mapFragment.refreshCarPosition();
        this.mapFragment.scheduleMapSetup();
    }
}

/*
 * Turns any broadcast it is registered for into a drawRoute call on the map fragment. The intent
 * is never inspected, so which broadcasts redraw the route is decided where the receiver is
 * registered.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DrawRouteReceiver extends BroadcastReceiver {
    final MapFragment mapFragment;

    DrawRouteReceiver(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while the fragment is not added are ignored and no route is
        // drawn.
        if (!this.mapFragment.isAdded()) {
            return;
        }
        this.mapFragment.drawRoute();
    }
}

/*
 * Deferred task that asks the map fragment for driver coordinates, passing the current session
 * token and 0.
 */
package com.weltelin.RusCabDriver.location;

import com.weltelin.RusCabDriver.utils.AppPreferences;

class TokenRunnable implements Runnable {
    final MapFragment mapFragment;

    TokenRunnable(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void run() {
        this.mapFragment.requestDriverCoords(AppPreferences.getInstance().getSession().getToken(), 0);
    }
}

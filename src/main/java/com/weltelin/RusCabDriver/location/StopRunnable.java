/*
 * Deferred task that tells the map fragment the map was scrolled, the same call the touch listener
 * makes on release.
 */
package com.weltelin.RusCabDriver.location;

class StopRunnable implements Runnable {
    final MapFragment mapFragment;

    StopRunnable(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void run() {
        this.mapFragment.onMapScrolled();
    }
}

/*
 * Deferred task that has the map fragment resize its arrow layout when run.
 */
package com.weltelin.RusCabDriver.location;

class UpdateRunnable implements Runnable {
    final MapFragment mapFragment;

    UpdateRunnable(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void run() {
        this.mapFragment.resizeArrowLayout();
    }
}

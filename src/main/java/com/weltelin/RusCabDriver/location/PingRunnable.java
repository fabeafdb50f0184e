/*
 * Scheduled task that logs each tick and asks NearDriversFragment to request nearby drivers; it
 * runs on the executor's thread.
 */
package com.weltelin.RusCabDriver.location;

import android.util.Log;

/**
 * Таймерная задача опроса ближайших водителей
 */
class PingRunnable implements Runnable {

    final NearDriversFragment fragment;

    PingRunnable(NearDriversFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Log.d(NearDriversFragment.TAG, "startPingScheduler called");
        fragment.requestNearDrivers();
    }
}

/*
 * Runnable that TripStatusService schedules, asking TripStatusManager to refresh the trip status
 * once per run.
 */
package com.weltelin.RusCabDriver.service;

import android.util.Log;

import com.weltelin.RusCabDriver.utils.TripStatusManager;

class TripStatusChecker implements Runnable {

    final TripStatusService service;

    TripStatusChecker(final TripStatusService service) {
        this.service = service;
    }

    @Override
    public void run() {

        Log.d(TripStatusService.TAG, "tripstatus checker");
        // Every exception is caught, because a scheduleWithFixedDelay task that throws is never
        // run again.
        try {
            TripStatusManager.getInstance().refreshTripStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

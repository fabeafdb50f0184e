/*
 * Receives a broadcast and, regardless of the intent's contents, makes the owning
 * TripStatusService stop its scheduled checks, remove its foreground notification and release its
 * wake lock.
 */
package com.weltelin.RusCabDriver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoTripReceiver extends BroadcastReceiver {

    final TripStatusService service;


    NoTripReceiver(final TripStatusService service) {

        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected; TripStatusService registers this receiver only for the
        // no_trip action.
        service.stopChecking();
    }
}

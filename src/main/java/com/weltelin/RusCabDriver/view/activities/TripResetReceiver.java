/*
 * Keeps a fixed reference to its ContainerActivity and checks nothing before calling resetTrip, so
 * only the registration decides when the trip is reset.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TripResetReceiver extends BroadcastReceiver {
    final ContainerActivity activity;

    TripResetReceiver(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast resets the current trip on the parent activity.
        activity.resetTrip();
    }
}

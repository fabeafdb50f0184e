/*
 * Forwards each broadcast it receives as a fresh trip_updated broadcast sent from the activity;
 * the incoming intent's action and extras are not passed on.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TripUpdatedRelay extends BroadcastReceiver {
    final ContainerActivity activity;

    TripUpdatedRelay(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.sendBroadcast(new Intent("com.weltelin.RusCabDriver.trip_updated"));
    }
}

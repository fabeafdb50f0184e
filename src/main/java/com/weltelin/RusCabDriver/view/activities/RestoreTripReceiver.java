/*
 * Calls restoreActiveTrip on its ContainerActivity. No session or state check comes first, so that
 * method must cope with whatever state the activity is in.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RestoreTripReceiver extends BroadcastReceiver {
    final ContainerActivity activity;

    RestoreTripReceiver(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast restores the active trip, whatever its extras.
        activity.restoreActiveTrip();
    }
}

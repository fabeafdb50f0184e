/*
 * Logs a fixed debug line for each broadcast it receives; it reads nothing from the intent and
 * leaves the activity unchanged.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class DebugReceiver extends BroadcastReceiver {
    final ContainerActivity activity;

    DebugReceiver(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("REC", "comig receiver in Container");
    }
}

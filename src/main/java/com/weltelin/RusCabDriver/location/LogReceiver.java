/*
 * Writes a debug log entry tagged REC each time its broadcast arrives, and keeps a reference to
 * the MapFragment it was created for.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LogReceiver extends BroadcastReceiver{
    final MapFragment fragment;

    LogReceiver(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("REC", "comig receiver in Map");
        fragment.isAdded();
    }
}

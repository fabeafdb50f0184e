/*
 * Forwards each broadcast it receives to MapFragment.onOrderUpdated, and skips any that arrive
 * while the fragment is detached.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MapRefreshReceiver extends BroadcastReceiver{
    final MapFragment fragment;

    MapRefreshReceiver(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(fragment.isAdded())
            fragment.onOrderUpdated();
    }
}

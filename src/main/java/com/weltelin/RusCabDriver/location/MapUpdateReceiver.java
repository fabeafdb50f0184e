/*
 * Forwards each broadcast it receives to MapFragment.onDefaultLayout, and skips any that arrive
 * while the fragment is detached.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MapUpdateReceiver extends BroadcastReceiver{
    final MapFragment fragment;

    MapUpdateReceiver(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(fragment.isAdded())
            fragment.onDefaultLayout();
    }
}

/*
 * Relays a broadcast to the map fragment so it recomputes its arrow's visibility. The intent's
 * action and extras are never read, so which broadcasts trigger an update depends only on how the
 * receiver is registered.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ArrowVisibilityReceiver extends BroadcastReceiver {
    final MapFragment mapFragment;

    ArrowVisibilityReceiver(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignored while the fragment is not added, so arrow visibility is only updated on an
        // attached fragment.
        if (!this.mapFragment.isAdded()) {
            return;
        }
        this.mapFragment.updateArrowVisibility();
    }
}

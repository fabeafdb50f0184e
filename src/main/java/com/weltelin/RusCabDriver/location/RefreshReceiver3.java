package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver3 extends BroadcastReceiver {

    private final OrderFragment owner;

    RefreshReceiver3(OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Resets the order form only while the fragment is attached. Later broadcasts are ignored.
        if (owner.isAdded()) {
            owner.resetOrderForm();
        }
    }
}

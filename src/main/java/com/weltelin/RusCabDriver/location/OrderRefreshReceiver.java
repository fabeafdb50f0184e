/*
 * Calls refreshUi on its OrderFragment for every broadcast. Unlike the map and order-form
 * receivers, it does not check isAdded first.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the order UI on any broadcast it receives. The intent's contents are ignored.
 */
class OrderRefreshReceiver extends BroadcastReceiver {
    final OrderFragment owner;

    OrderRefreshReceiver(OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.refreshUi();
    }
}

/*
 * Lets a broadcast clear the OrderFragment's order form. The intent's action and extras are
 * ignored, so any broadcast this receiver is registered for resets the form.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderFormResetReceiver extends BroadcastReceiver {

    private final OrderFragment owner;

    OrderFormResetReceiver(OrderFragment owner) {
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

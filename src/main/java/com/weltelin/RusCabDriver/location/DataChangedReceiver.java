/*
 * While the order screen is attached, a broadcast makes it notify its list adapter and invalidate
 * the points list, so the rows are redrawn from current data.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DataChangedReceiver extends BroadcastReceiver {

    private final OrderFragment owner;

    DataChangedReceiver(OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!owner.isAdded()) {
            return;
        }

        owner.adapter.notifyDataSetChanged();
        owner.pointsList.invalidate();
    }
}

/*
 * Refreshes the order screen's UI on a cancellation broadcast, but only while that screen is
 * attached and the intent's cancellation_type is 2 or 3.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CancellationReceiver extends BroadcastReceiver {

    private final OrderFragment owner;

    CancellationReceiver(OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!owner.isAdded()) {
            return;
        }

        // A missing extra gives 0, which matches no case, so nothing happens.
        int cancellationType = intent.getIntExtra("cancellation_type", 0);

        switch (cancellationType) {
            case 1:
                break;
            case 2:
            case 3:
                if (owner.isAdded()) {
                    owner.refreshUi();
                }
                break;
        }
    }
}

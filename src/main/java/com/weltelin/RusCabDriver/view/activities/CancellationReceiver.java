/*
 * Reacts to an order-cancellation broadcast according to its integer type. Type 2 shows a
 * system-cancellation toast, resets three trip flags in preferences and has the activity broadcast
 * that the order is cleared. Type 1 shows a driver-cancelled toast and resets only the
 * driver-cancelled flag.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.utils.AppPreferences;

class CancellationReceiver extends BroadcastReceiver {
    final ContainerActivity activity;

    CancellationReceiver(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 0, which matches no case, so such a broadcast changes
        // nothing.
        int type = intent.getIntExtra("cancellation_type", 0);

        switch (type) {
            case 2: {
                Toast.makeText(activity, activity.getString(R.string.order_cancelled_by_system), Toast.LENGTH_SHORT).show();
                AppPreferences.getInstance().setTripStartedForClient(false);
                AppPreferences.getInstance().setSystemCancelled(false);
                AppPreferences.getInstance().setDriverComing(false);
                // The clear-order broadcast goes out only after the flags are reset.
                activity.sendClearOrderBroadcast();
            }
            break;

            case 1: {
                Toast.makeText(activity, activity.getString(R.string.driver_cancelled_order), Toast.LENGTH_SHORT).show();
                AppPreferences.getInstance().setDriverCancelled(false);
            }
            break;

        }
    }
}

/*
 * On a broadcast, a stored non-client session is passed to switchCustomer together with its token
 * and the stored GCM registration id, and then the stored user-blocked flag is cleared.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltelin.RusCabDriver.model.Session;
import com.weltelin.RusCabDriver.utils.AppPreferences;

class UserBlockedReceiver extends BroadcastReceiver {
    final ContainerActivity activity;

    UserBlockedReceiver(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Session session = AppPreferences.getInstance().getSession();

        // Only a non-null, non-client session triggers switchCustomer; the blocked flag below is
        // cleared in every case.
        if (session != null && !session.isClient()) {
            activity.switchCustomer(session.getToken(), AppPreferences.getInstance().getGcmRegId());
        }

        // Cleared after the switch call, so switchCustomer still finds the flag set if it reads
        // it.
        AppPreferences.getInstance().setUserBlocked(false);
    }
}

/*
 * Reads the stored session each time a broadcast arrives and, for a client session, calls
 * openDriverAtPos on the ContainerActivity. Every broadcast is logged, whatever the session.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weltelin.RusCabDriver.model.Session;
import com.weltelin.RusCabDriver.utils.AppPreferences;

class DriverAtPointReceiver extends BroadcastReceiver {
    final ContainerActivity activity;

    DriverAtPointReceiver(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read fresh for each broadcast rather than cached, so a logout or a change of role since
        // registration is taken into account.
        Session session = AppPreferences.getInstance().getSession();

        Log.d(ContainerActivity.logTag, "broadcast received");

        // Client state is restored only for a stored client session; a null or non-client session
        // is only logged.
        if (session != null && session.isClient()) {
            activity.openDriverAtPos();
        }
    }
}

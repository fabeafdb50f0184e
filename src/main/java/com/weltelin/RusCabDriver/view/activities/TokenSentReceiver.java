/*
 * Broadcast receiver built with a ContainerActivity. On each receipt it reads the
 * "sentTokenToServer" flag from the default shared preferences, with false when the key is absent.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

class TokenSentReceiver extends BroadcastReceiver {
    final ContainerActivity activity;

    TokenSentReceiver(ContainerActivity containerActivity)
    {
        activity = containerActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false);
    }
}

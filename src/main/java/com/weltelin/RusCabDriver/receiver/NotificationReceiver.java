/*
 * Declares a BroadcastReceiver subclass that Android can call through onReceive with a Context and
 * the delivered Intent.
 */
package com.weltelin.RusCabDriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

/*
 * Plays the ding sound and then calls reload on the support chat fragment it holds, each time its
 * broadcast is received.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.utils.NotificationHelper;

class DingReceiver extends BroadcastReceiver {
    final SupportChatFragment fragment;

    DingReceiver(SupportChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper.getInstance().playSound(R.raw.ding);
        fragment.reload();
    }
}

/*
 * Reacts to a broadcast for ChatFragment by asking the fragment to reload its current trip, then
 * plays the ding sound through the shared NotificationHelper instance.
 */
package com.weltelin.RusCabDriver.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.utils.NotificationHelper;

class NewMessageSoundReceiver extends BroadcastReceiver {
    final ChatFragment fragment;

    NewMessageSoundReceiver(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.loadCurrentTrip();
        NotificationHelper.getInstance().playSound(R.raw.ding);
    }
}

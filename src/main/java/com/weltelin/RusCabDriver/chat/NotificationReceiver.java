/*
 * On a Message broadcast that has extras, parses the "message" JSON with Gson into a Message. It
 * then reloads the fragment's notification list from the database, notifies the adapter and
 * scrolls the list to its last row. A broadcast without extras is only logged.
 */
package com.weltelin.RusCabDriver.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weltelin.RusCabDriver.model.Message;
import com.weltelin.RusCabDriver.model.OneNotify;
import com.weltelin.RusCabDriver.utils.RuscabDatabase;

import java.util.List;

class NotificationReceiver extends BroadcastReceiver {
    final NotificationFragment fragment;

    NotificationReceiver(NotificationFragment notificationFragment) {
        fragment = notificationFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("RECEIVE", "onReceive: " + intent.getStringExtra("message"));
        com.google.gson.Gson gson = new com.google.gson.Gson();
        if (intent.getExtras() != null) {
            Message message = gson.fromJson(intent.getExtras().getString("message"), Message.class);
            // The list is reloaded from the stored notifications, as the fragment loads it.
            fragment.notifications.clear();
            List<OneNotify> saved = RuscabDatabase.getInstance().getNotifications(20);
            // A null result leaves the list empty after the clear above, so the fragment's empty
            // view is shown.
            if (saved != null)
                fragment.notifications.addAll(saved);
            fragment.adapter.notifyDataSetChanged();
            fragment.scrollToBottom();
        }
    }
}

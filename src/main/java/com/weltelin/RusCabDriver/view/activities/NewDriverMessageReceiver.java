/*
 * Alerts the user to a new driver message with a NewEventDialog, but only when the fragment in the
 * content frame is not a ChatFragment. The dialog receives a description string and the target
 * value 662.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.chat.ChatFragment;
import com.weltelin.RusCabDriver.dialogs.NewEventDialog;

class NewDriverMessageReceiver extends BroadcastReceiver {
    final ContainerActivity activity;

    NewDriverMessageReceiver(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment current = manager.findFragmentById(R.id.flContent);

        // An empty content frame yields null, which fails instanceof, so the dialog is still
        // shown.
        if (!(current instanceof ChatFragment)) {
            NewEventDialog dlg = new NewEventDialog();
            dlg.setDescriptionAndTarget(activity.getString(R.string.new_message_driver), 662);
            dlg.show(activity.getSupportFragmentManager(), null);
        }

    }
}

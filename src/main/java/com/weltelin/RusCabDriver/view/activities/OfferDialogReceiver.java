/*
 * Passes a broadcast on to the ContainerActivity's showOfferDialog. It keeps only the activity
 * reference and reads nothing from the context or intent it receives.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OfferDialogReceiver extends BroadcastReceiver {
    final ContainerActivity activity;

    OfferDialogReceiver(ContainerActivity parent) {
        activity = parent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast, whatever its extras, shows the offer dialog on the parent activity.
        activity.showOfferDialog();
    }
}

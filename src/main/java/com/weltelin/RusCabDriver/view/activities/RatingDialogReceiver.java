/*
 * Clears the driver-coming flag, then shows a TripRatingDialog tagged rating whose arguments hold
 * the trip rating stored in preferences.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weltelin.RusCabDriver.dialogs.TripRatingDialog;
import com.weltelin.RusCabDriver.utils.AppPreferences;

class RatingDialogReceiver extends BroadcastReceiver {
    final ContainerActivity activity;

    RatingDialogReceiver(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppPreferences.getInstance().setDriverComing(false);

        TripRatingDialog dlg = new TripRatingDialog();

        Bundle extras = new Bundle();
        // The rating is read when the broadcast arrives, under the key trip_finished_extra;
        // TripRatingCallback sets it to null after a successful submit.
        extras.putParcelable("trip_finished_extra", AppPreferences.getInstance().getTripRating());

        dlg.setArguments(extras);

        dlg.show(activity.getSupportFragmentManager(), "rating");

    }
}

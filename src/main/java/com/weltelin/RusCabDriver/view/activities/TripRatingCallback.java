/*
 * Completes a trip-rating submission. On a zero error code it shows the result toast, clears the
 * stored rating, the trip-started flag and the saved trip, and then has the activity broadcast
 * that the order is cleared. A failed request goes to onRequestFailed.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.BaseResponse;
import com.weltelin.RusCabDriver.utils.AppPreferences;

class TripRatingCallback implements RestClient.CallBack<BaseResponse> {
    final ContainerActivity activity;

    TripRatingCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(BaseResponse response) {
        // A reply with a nonzero error code changes no stored state and shows no message.
        if (response.getError() == 0) {
            Toast.makeText(activity, activity.getString(R.string.tripRatingResult), Toast.LENGTH_SHORT).show();
            AppPreferences.getInstance().setTripRating(null);
            AppPreferences.getInstance().setTripStartedForClient(false);
            AppPreferences.getInstance().clearTrip(null);
            activity.sendClearOrderBroadcast();
        }
    }

    @Override
    public void error() {
        activity.onRequestFailed();
    }
}

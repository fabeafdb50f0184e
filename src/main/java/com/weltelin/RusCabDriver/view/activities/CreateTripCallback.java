/*
 * Handles the reply to a trip creation request from ContainerActivity. A transport failure
 * dismisses the dialog and calls createTrip again. Any reply saves the address points as
 * favorites; code 1 logs out and code 61 reports a refusal. Code 0 stores the returned params,
 * marks the trip started, updates the status service and sets the searching text before
 * broadcasting trip_updated.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.app.ProgressDialog;
import android.content.Intent;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.StatusStr;
import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.CreateTrip3Response;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.RuscabDatabase;

class CreateTripCallback implements RestClient.CallBack<CreateTrip3Response> {
    final ContainerActivity activity;
    final ProgressDialog dialog;

    CreateTripCallback(ContainerActivity containerActivity, ProgressDialog progressDialog)
    {
        activity = containerActivity;
        dialog = progressDialog;
    }

    @Override
    public void error()
    {
        dialog.dismiss();
        // Each transport failure re-issues the request through the activity.
        activity.createTrip();
    }

    @Override
    public void response(CreateTrip3Response response)
    {
        dialog.dismiss();
        // Favorites are saved before the error code is checked, so refused or failed creations
        // store them too.
        RuscabDatabase.getInstance().saveFavorites(activity.addressPoints);
        int error = response.getError();
        if(error != 0)
        {
            if(error != 1)
            {
                // Codes other than 0, 1 and 61 are ignored.
                if(error == 61)
                    activity.onCreateTripRefused();
            } else
            {
                activity.logout();
            }
        } else
        {
            TripParams tripParams = response.getParams();
            if(tripParams != null)
                activity.setTripParams(tripParams);
            // With this flag set, TripStatusManager.handleStatus no longer sends restore_trip for
            // an active status.
            AppPreferences.getInstance().setTripStartedForClient(true);
            activity.updateTripStatusService();
            StatusStr statusStr = AppPreferences.getInstance().getTripStatusStr();
            statusStr.setStatus1(activity.getString(R.string.searching_auto));
            statusStr.setStatus2("");
            AppPreferences.getInstance().setTripStatusStr(statusStr);
            activity.sendBroadcast(new Intent("com.weltelin.RusCabDriver.trip_updated"));
        }
    }
}

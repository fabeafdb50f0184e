/*
 * Applies a server-confirmed price change. On code 0 the new price is written into the activity's
 * trip params, and a trip_updated broadcast tells listeners. Failures and non-zero codes change
 * nothing.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.Intent;

import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.ChangePriceResponse;

class ChangePriceCallback implements RestClient.CallBack<ChangePriceResponse> {
    final ContainerActivity activity;

    ChangePriceCallback(ContainerActivity containerActivity)
    {
        activity = containerActivity;
    }

    @Override
    public void error()
    {
    }

    @Override
    public void response(ChangePriceResponse response)
    {
        if(response.getError() == 0)
        {
            // The params are read, changed and set back, so the new price reaches the activity
            // through setTripParams.
            TripParams tripParams = activity.getTripParams();
            tripParams.setPrice(response.getNewprice());
            activity.setTripParams(tripParams);
            activity.sendBroadcast(new Intent("com.weltelin.RusCabDriver.trip_updated"));
        }
    }
}

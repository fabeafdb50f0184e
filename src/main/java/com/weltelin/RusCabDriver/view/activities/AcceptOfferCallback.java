/*
 * Completes an accept-offer request on a ContainerActivity. The progress dialog is closed first,
 * whatever the outcome. A network failure goes to onRequestFailed. On success the trip parameters
 * are updated before the trip_updated broadcast, so any receiver that reads them sees the new
 * price.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.OfferData;
import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.BaseResponse;
import com.weltelin.RusCabDriver.utils.TripStatusManager;

/**
 * The dialog is dismissed on every outcome. Error 0 takes the offer's price and asks for the new
 * trip status at once; 1 leads to logout.
 */
class AcceptOfferCallback implements RestClient.CallBack<BaseResponse> {
    final ContainerActivity activity;
    final ProgressDialog dialog;
    final OfferData offer;

    AcceptOfferCallback(ContainerActivity containerActivity, ProgressDialog progressDialog, OfferData offerData)
    {
        activity = containerActivity;
        dialog = progressDialog;
        offer = offerData;
    }

    @Override
    public void error()
    {
        // Dismisses before reporting, so the spinner never stays up after a failed call.
        dialog.dismiss();
        activity.onRequestFailed();
    }

    @Override
    public void response(BaseResponse response)
    {
        dialog.dismiss();
        // Any code other than 0 or 1 only closes the dialog.
        if(response.getError() == 0)
        {
            // The object returned here is changed and then passed back through setTripParams.
            TripParams tripParams = activity.getTripParams();
            tripParams.setPrice(offer.getPrice());
            activity.setTripParams(tripParams);
            activity.sendBroadcast(new Intent("com.weltelin.RusCabDriver.trip_updated"));
            // Runs after the broadcast and asks for the trip status without waiting for the next
            // scheduled check.
            TripStatusManager.getInstance().refreshTripStatus();
        } else if(response.getError() == 1)
        {
            Toast.makeText(activity, activity.getString(R.string.wrongtoken), Toast.LENGTH_LONG).show();
            activity.logout();
        }
    }
}

/*
 * Handles the server reply to a trip cancellation started from ContainerActivity, dismissing the
 * progress dialog first on every path. Code 0 cancels the trip in the activity and shows a toast.
 * Code 1 shows the wrong-token message and logs out. Other codes are only logged, and a transport
 * failure goes to onRequestFailed.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.weltelin.RusCabDriver.App;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.CancelOrderResponse;

class CancelOrderCallback implements RestClient.CallBack<CancelOrderResponse> {
    final ContainerActivity activity;
    final ProgressDialog dialog;

    CancelOrderCallback(ContainerActivity containerActivity, ProgressDialog progressDialog)
    {
        activity = containerActivity;
        dialog = progressDialog;
    }

    @Override
    public void error()
    {
        dialog.dismiss();
        activity.onRequestFailed();
    }

    @Override
    public void response(CancelOrderResponse response)
    {
        dialog.dismiss();
        if(response.getError() == 0)
        {
            activity.cancelTripByDriver();
            Toast.makeText(App.getAppContext(), activity.getString(R.string.orderIsCanceled), Toast.LENGTH_SHORT).show();
        } else if(response.getError() == 1)
        {
            Toast.makeText(App.getAppContext(), activity.getString(R.string.wrongtoken), Toast.LENGTH_LONG).show();
            activity.logout();
        } else
        {
            // Other codes leave the trip and the session as they were.
            Log.d("CANCEL ORDER", "Some error code=" + response.getError());
        }
    }
}

/*
 * Completes a decline-offer request on a ContainerActivity. The progress dialog closes on success
 * and failure alike, a failed call goes to onRequestFailed, and no trip data is touched.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.BaseResponse;

/**
 * The dialog is dismissed on every outcome. The trip keeps waiting for other offers; error 1 leads
 * to logout.
 */
class DeclineOfferCallback implements RestClient.CallBack<BaseResponse> {
    final ContainerActivity activity;
    final ProgressDialog dialog;

    DeclineOfferCallback(ContainerActivity containerActivity, ProgressDialog progressDialog)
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
    public void response(BaseResponse response)
    {
        dialog.dismiss();
        // Error 0 and every code other than 1 need nothing more, so only the rejected-token case
        // is handled.
        if(response.getError() == 1)
        {
            Toast.makeText(activity, activity.getString(R.string.wrongtoken), Toast.LENGTH_LONG).show();
            activity.logout();
        }
    }
}

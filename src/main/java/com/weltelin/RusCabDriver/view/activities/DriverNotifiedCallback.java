/*
 * Finishes the notify-driver request for DriverAtPos. A reply with a zero error code also shows a
 * confirmation toast. Any reply, whatever its error code, and a failed request both end by calling
 * goToDummy.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.BaseResponse;

class DriverNotifiedCallback implements RestClient.CallBack<BaseResponse> {
    final DriverAtPos activity;

    DriverNotifiedCallback(DriverAtPos activity) {
        this.activity = activity;
    }

    @Override
    public void response(BaseResponse response) {
        if (response.getError() == 0) {
            Toast.makeText(activity, activity.getString(R.string.driver_notified), Toast.LENGTH_SHORT).show();
        }
        activity.goToDummy();
    }

    @Override
    public void error() {
        activity.goToDummy();
    }
}

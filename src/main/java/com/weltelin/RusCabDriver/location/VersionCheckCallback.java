/*
 * Handles the version check response. When the error is 0, the reported version exceeds 32 and
 * more than 360 seconds have passed since the stored check time, it records the current time. It
 * then sets OrderFragment's packageName from the response's app id, or the fixed package when that
 * is empty, and shows the update notice. Null responses and request errors change nothing.
 */
package com.weltelin.RusCabDriver.location;

import android.util.Log;
import android.view.View;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.GetVersionsResponse;
import com.weltelin.RusCabDriver.utils.AppPreferences;

class VersionCheckCallback implements RestClient.CallBack<GetVersionsResponse> {
    final OrderFragment owner;

    VersionCheckCallback(OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void response(GetVersionsResponse response) {
        if (response == null) {
            return;
        }

        if (response.getError() == 0) {
            int newver = response.getVersion();
            if (newver > 0 && newver > 32) {
                Log.d("VER", "Version check. Build Version=32 NEWVER=" + newver);
                long CHECK_VERSION_TIMEOUT = 360;
                long lastCheck = AppPreferences.getInstance().getCheckVersionDate();
                // Times are in seconds. With lastCheck 1000, current 1400 gives 400 > 360, so the
                // notice shows. Current 1300 skips it and leaves the stored time unchanged.
                long current = System.currentTimeMillis()/1000;
                if (current - lastCheck > CHECK_VERSION_TIMEOUT) {
                    AppPreferences.getInstance().setCheckVersionDate(current);
                    if(!"".equals(response.getAppid())){
                        owner.packageName = response.getAppid();
                    }else{
                        owner.packageName = "com.weltelin.RusCabDriver";
                    }
                    owner.aq.id(R.id.updateNotify).getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void error() {
    }
}

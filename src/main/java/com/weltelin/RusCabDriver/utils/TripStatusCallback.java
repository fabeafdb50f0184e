/*
 * Passes a trip-status response to its TripStatusManager only when it is non-null and its error
 * code is 0; other responses are dropped silently, and a request failure is only logged.
 */
package com.weltelin.RusCabDriver.utils;

import android.util.Log;

import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.GetTripStatusResponse;

class TripStatusCallback implements RestClient.CallBack<GetTripStatusResponse> {

    final TripStatusManager owner;

    TripStatusCallback(TripStatusManager owner) {
        this.owner = owner;
    }

    @Override
    public void response(GetTripStatusResponse resp) {
        if (resp == null) {
            return;
        }

        if (resp.getError() == 0) {

            owner.handleStatus(resp);
        }

    }


    @Override
    public void error() {
        Log.d(TripStatusManager.logTag, "Error ajax TripStatus!!!");
    }
}

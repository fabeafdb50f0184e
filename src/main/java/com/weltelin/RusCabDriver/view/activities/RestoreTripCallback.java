/*
 * Rebuilds local trip state from a successful restore-active-trip reply. Points and params replace
 * the activity's only when present. The trip is stored as started with status 0 and the searching
 * text, and a status poll and the status service are started. Listeners are then told that the
 * points and the trip changed. Failures and non-zero codes are ignored.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.model.StatusStr;
import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.RestoreActiveTrip2Response;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.TripStatusManager;

import java.util.ArrayList;

class RestoreTripCallback implements RestClient.CallBack<RestoreActiveTrip2Response> {
    final ContainerActivity activity;

    RestoreTripCallback(ContainerActivity containerActivity)
    {
        activity = containerActivity;
    }

    @Override
    public void error()
    {
    }

    @Override
    public void response(RestoreActiveTrip2Response response)
    {
        if(response.getError() == 0)
        {
            ArrayList<AddrPoint> points = response.getPoints();
            if(points != null)
                activity.addressPoints = points;
            TripParams tripParams = response.getParams();
            if(tripParams != null)
                activity.setTripParams(tripParams);
            // Stores the activity's current list, whether it was replaced or kept.
            AppPreferences.getInstance().setTripPoints(activity.addressPoints);
            AppPreferences.getInstance().setTripStartedForClient(true);
            // Stores 0 before refreshing, so TripStatusManager.handleStatus treats a polled 0 as
            // unchanged and skips the case-0 cancellation path. Any other code still runs as a
            // status change.
            AppPreferences.getInstance().setTripStatus(0);
            StatusStr statusStr = new StatusStr();
            statusStr.setStatus1(activity.getString(R.string.searching_auto));
            statusStr.setStatus2("");
            AppPreferences.getInstance().setTripStatusStr(statusStr);
            TripStatusManager.getInstance().refreshTripStatus();
            activity.updateTripStatusService();
            // The points go out as a local broadcast and the trip update as a global one, so each
            // receiver must be registered on the matching channel.
            LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("com.weltelin.RusCabDriver.trip_points_updated"));
            activity.sendBroadcast(new Intent("com.weltelin.RusCabDriver.trip_updated"));
        }
    }
}

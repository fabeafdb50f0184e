/*
 * REST callback for an OrderFragment's nearby-drivers request. It writes the returned list into
 * the fragment's nearCars field and shows or hides the cars-available views. A rejected token ends
 * in a toast and logout on the host activity.
 */
package com.weltelin.RusCabDriver.location;

import android.util.Log;
import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.NearDriversResponse;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

/**
 * Handles the nearby-drivers reply for an OrderFragment and maps the error code to a UI reaction.
 */
class OrderNearDriversCallback implements RestClient.CallBack<NearDriversResponse> {

    private final OrderFragment owner;

    OrderNearDriversCallback(OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void response(NearDriversResponse result) {
        // Error 0 shows the views first, then stores the list in nearCars before showCarsAvailable
        // renders it.
        if (result.getError() == 0) {
            owner.showCarsAvailableViews();
            owner.nearCars = result.getData();
            owner.showCarsAvailable();
        } else if (result.getError() == 1) {
            // Error 1 is treated as a rejected token here as in the other callbacks. The host
            // activity must be a ContainerActivity, or this cast fails.
            Toast.makeText(owner.getActivity(), owner.getString(R.string.wrongtoken), Toast.LENGTH_LONG).show();
            ((ContainerActivity) owner.getActivity()).logout();
        } else {
            // Any other code hides the cars views, the same as a failed call.
            owner.hideCarsAvailable();
        }
    }

    @Override
    public void error() {
        // A failed call leaves nearCars as it was and only hides the views.
        owner.hideCarsAvailable();
        Log.e(OrderFragment.TAG, "callGetNearCars ERROR");
    }
}

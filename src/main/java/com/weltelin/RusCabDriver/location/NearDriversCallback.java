/*
 * Handles the reply to the nearby-drivers request made by NearDriversFragment. On error code 0 it
 * replaces the fragment's shared drivers list in place, but only when the content differs. Error
 * code 1 logs the user out.
 */
package com.weltelin.RusCabDriver.location;

import android.util.Log;

import com.weltelin.RusCabDriver.model.CarNear;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.NearDriversResponse;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.ArrayList;

/**
 * Колбек для запроса ближайших машин
 */
class NearDriversCallback implements RestClient.CallBack<NearDriversResponse> {

    final NearDriversFragment fragment;

    NearDriversCallback(NearDriversFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(NearDriversResponse response) {

        // Replies that arrive after the fragment is detached are dropped, since getActivity would
        // not be usable.
        if (!fragment.isAdded()) {
            return;
        }
        if (response.getError() == 0) {
            ArrayList<CarNear> newList = response.getData();
            // Null data is treated as an empty list, so a previously shown list gets cleared.
            if (newList == null) {
                newList = new ArrayList<>();
            }
            boolean update = true;
            // Lists of equal length are compared element by element with equals. For [a,b] against
            // [a,b] nothing is redrawn, while [a,c] against [a,b] triggers an update. Lists of
            // different lengths always update.
            if (fragment.drivers.size() == newList.size()) {
                boolean identical = true;
                for (int i = 0; i < fragment.drivers.size(); i++) {
                    if (!fragment.drivers.get(i).equals(newList.get(i))) {
                        identical = false;
                        break;
                    }
                }
                update = !identical;
            }
            if (update) {
                // The list is cleared and refilled rather than reassigned, and
                // notifyDataSetChanged then tells the adapter to redraw.
                fragment.drivers.clear();
                fragment.drivers.addAll(newList);
                fragment.adapter.notifyDataSetChanged();
            }

        } else {
            // Nonzero codes other than 1 are ignored.
            if(response.getError() == 1){
                ((ContainerActivity)fragment.getActivity()).logout();
            }
        }
    }

    @Override
    public void error() {
        Log.e(NearDriversFragment.TAG, "callGetNearCars ERROR");
    }
}

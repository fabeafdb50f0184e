/*
 * On its broadcast, copies the current city name and id from preferences into the order screen
 * and, if the screen is attached, shows that name as the title.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.utils.AppPreferences;

class SessionReceiver extends BroadcastReceiver {

    private final OrderFragment owner;

    SessionReceiver(OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // These fields update even when the screen is detached; only the title needs the activity.
        owner.cityName = AppPreferences.getInstance().getCurrentName();
        owner.currentCityId = AppPreferences.getInstance().getCurrentCityId();

        if (owner.isAdded()) {
            ((FragmentHost) owner.getActivity()).setTitle(owner.cityName);
        }
    }
}

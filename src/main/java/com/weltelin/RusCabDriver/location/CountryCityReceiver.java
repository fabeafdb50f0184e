/*
 * On its broadcast, and only while the order screen is attached, asks that screen to load nearby
 * drivers and then starts the service that loads country and city names.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltelin.RusCabDriver.service.LoadCountryAndCityNameService;

class CountryCityReceiver extends BroadcastReceiver {

    private final OrderFragment owner;

    CountryCityReceiver(OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!owner.isAdded()) {
            return;
        }

        owner.loadNearDrivers();

        // If the activity is null, the exception is printed and the service is simply not started.
        try {
            owner.getActivity().startService(new Intent(owner.getActivity(), LoadCountryAndCityNameService.class));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}

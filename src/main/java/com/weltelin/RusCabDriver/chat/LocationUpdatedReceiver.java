/*
 * Receives the local location_updated broadcast for RegistrationFragment and starts
 * LoadCountryAndCityNameService through the fragment's activity. It does this only while the
 * fragment is attached, because getActivity gives no activity otherwise.
 */
package com.weltelin.RusCabDriver.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltelin.RusCabDriver.service.LoadCountryAndCityNameService;

class LocationUpdatedReceiver extends BroadcastReceiver {
    final RegistrationFragment fragment;

    LocationUpdatedReceiver(RegistrationFragment registrationFragment) {
        fragment = registrationFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!fragment.isAdded())
            return;
        fragment.getActivity().startService(new Intent(fragment.getActivity(), LoadCountryAndCityNameService.class));
    }
}

/*
 * Copies the city id stored in preferences into the activity's cityId each time its broadcast
 * arrives; it ignores the intent's contents.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltelin.RusCabDriver.utils.AppPreferences;

class CityIdReceiver extends BroadcastReceiver {
    final ContainerActivity activity;

    CityIdReceiver(ContainerActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.cityId = AppPreferences.getInstance().getCurrentCityId();
    }
}

package com.weltelin.RusCabDriver.view.activities;

import android.view.Gravity;
import android.view.View;

class MapDrawerButtonListener implements View.OnClickListener {
    final ContainerActivity activity;

    MapDrawerButtonListener(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // While home is enabled, a click only calls goBack; otherwise drawerOpen, true while
        // the drawer is open, picks close or open.
        if (!activity.homeEnabled) {

            if (!activity.drawerOpen) {
                activity.drawerLayout.openDrawer(Gravity.LEFT);
            } else {
                activity.drawerLayout.closeDrawer(Gravity.LEFT);
            }
        } else {
            activity.goBack();
        }
    }
}

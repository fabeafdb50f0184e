package com.weltelin.RusCabDriver.view.activities;

import android.view.Gravity;
import android.view.View;

class DrawerToggleListener2 implements View.OnClickListener {
    final ContainerActivity activity;

    DrawerToggleListener2(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // While busy, a click only shows progress; otherwise offerFlag, true while the drawer is
        // open, picks close or open.
        if (!activity.isBusy) {

            if (!activity.offerFlag) {
                activity.drawerLayout.openDrawer(Gravity.LEFT);
            } else {
                activity.drawerLayout.closeDrawer(Gravity.LEFT);
            }
        } else {
            activity.showProgress();
        }
    }
}

package com.weltelin.RusCabDriver.view.activities;

import android.view.View;

class DrawerToggleListener implements View.OnClickListener {
    final ContainerActivity activity;

    DrawerToggleListener(ContainerActivity containerActivity)
    {
        activity = containerActivity;
    }

    @Override
    public void onClick(View view)
    {
        // While the activity is busy, a click shows progress instead of toggling the drawer.
        if(!activity.isBusy)
        {
            if(!activity.offerFlag)
                activity.drawerLayout.openDrawer(3);
            else
                activity.drawerLayout.closeDrawer(3);
        } else
        {
            activity.showProgress();
            return;
        }
    }
}

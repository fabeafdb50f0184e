/*
 * Click listener that opens or closes ContainerActivity's left drawer according to the activity's
 * own drawerOpen flag, or navigates back while home is enabled.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.view.Gravity;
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
        // While home is enabled, a click calls goBack instead of toggling the drawer.
        if(!activity.homeEnabled)
        {
            // The open state comes from the activity field, not from drawerLayout, so that field
            // must stay in step with the drawer.
            if(!activity.drawerOpen)
                activity.drawerLayout.openDrawer(Gravity.LEFT);
            else
                activity.drawerLayout.closeDrawer(Gravity.LEFT);
        } else
        {
            activity.goBack();
            return;
        }
    }
}

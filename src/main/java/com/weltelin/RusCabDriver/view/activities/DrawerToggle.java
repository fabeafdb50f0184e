/*
 * Extends the support ActionBarDrawerToggle so that drawer events also update state shared on
 * ContainerActivity: the sidebar button image, drawerOpen, cancelPending and the cached session.
 * Opening reloads the session from preferences, refreshes the chat indicators, hides the keyboard
 * and moves focus to the drawer. Closing restores the menu icon unless a pending cancel keeps the
 * back arrow.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.ViewUtils;

/**
 * Keeps the sidebar icon and drawerOpen in step with the drawer: drawerOpen is true while open,
 * false once closed.
 */
class DrawerToggle extends ActionBarDrawerToggle {
    final ContainerActivity activity;

    DrawerToggle(ContainerActivity activity, Activity hostActivity, DrawerLayout container, int drawerImage, int open, int close) {
        super(hostActivity, container, drawerImage, open, close);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {

        super.onDrawerClosed(drawerView);

        // cancelPending works once: it keeps the back arrow for a single close and is then
        // cleared, so the next close shows the menu icon again.
        if (!activity.cancelPending) {
            activity.query.id(R.id.sidebarButton)
                    .image(R.drawable.button_menu);
        } else {
            activity.query.id(R.id.sidebarButton)
                    .image(R.drawable.button_back_arrow);
            activity.cancelPending = false;
        }

        activity.drawerOpen = false;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);

        // refresh session

        activity.session = AppPreferences.getInstance().getSession();

        if (activity.session.isClient()) {

            activity.session.getToken();
        }

        // Indicators are drawn from the session just loaded, not from the one cached before the
        // drawer opened.
        activity.updateChatIndicators(activity.session);
        ViewUtils.hideKeyboard(activity);

        //inverse sidebar icon

        activity.query.id(R.id.sidebarButton)
                .image(R.drawable.button_back_arrow);

        activity.drawerOpen = true;

        //remove selection focus
        activity.findViewById(R.id.flContent).clearFocus();
        // Focus leaves the content frame for the drawer, so a field behind the drawer loses its
        // selection.
        activity.drawerLayout.requestFocus();
    }
}

package com.weltelin.RusCabDriver.view.activities;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;

/**
 * Drawer item clicks run 320 ms after the drawer starts closing, and quick repeats are dropped.
 */
class DebounceClickListener implements View.OnClickListener {

    final ContainerActivity activity;

    DebounceClickListener(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // prevents double-fired events
        //(e.g. 2x same sidebar element flush fragments x2 times)

        activity.drawerLayout.closeDrawer(Gravity.LEFT);

        int id = v.getId();

        // ignore a repeated click on the same item within 2.5 seconds
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 2500
                && activity.lastClickedId == id) {
            return;
        }

        // The Handler binds to the current thread's looper, so the action runs on the UI thread.
        new Handler().postDelayed(new MenuItemRunnable(this, id), 320);

        // Only accepted clicks update these, so a different item within 2.5 s still goes through.
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.lastClickedId = id;
    }
}

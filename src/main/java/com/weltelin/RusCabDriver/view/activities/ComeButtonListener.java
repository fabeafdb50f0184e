/*
 * Stops the activity's ringtone on any click, then asks the activity to send the come-out notice,
 * but only when the clicked view is the come button.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.view.View;

import com.weltelin.RusCabDriver.R;

class ComeButtonListener implements View.OnClickListener{
    final DriverAtPos activity;

    ComeButtonListener(DriverAtPos activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        activity.ringtone.stop();

        if (id == R.id.comeButton) {
            activity.ringtone.stop();
            activity.sendComeOut();
        }
    }
}

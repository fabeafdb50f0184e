package com.weltelin.RusCabDriver.view.activities;

import android.view.View;

import com.weltelin.RusCabDriver.R;

class ComeButtonListener implements View.OnClickListener{
    final DriverAtPos pos;

    ComeButtonListener(DriverAtPos activity) {
        pos = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Any click stops the ringtone; only the come button also sends the notification.
        pos.ringtone.stop();

        if (id == R.id.comeButton) {
            pos.ringtone.stop();
            pos.sendComeOut();
        }
    }
}

/*
 * Maps the come-time spinner position to comeMinutes on DriverAtPos. Positions 0, 1 and 2 give 1,
 * 3 and 5 minutes, so picking position 2 sets 5. Any other position, or no selection at all, falls
 * back to 1 minute.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final DriverAtPos activity;

    SpinnerSelectionListener(DriverAtPos activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.comeMinutes = 1;
                break;
            case 1:
                activity.comeMinutes = 3;
                break;
            case 2:
                activity.comeMinutes = 5;
                break;
            default:
                activity.comeMinutes = 1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        activity.comeMinutes = 1;
    }
}

package com.weltelin.RusCabDriver.view.activities;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final DriverAtPos pos;

    SpinnerSelectionListener(DriverAtPos activity) {
        this.pos = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0, 1 and 2 map to 1, 3 and 5 minutes; any other position falls back to 1.
        switch (position) {
            case 0:
                pos.comeMinutes = 1;
                break;
            case 1:
                pos.comeMinutes = 3;
                break;
            case 2:
                pos.comeMinutes = 5;
                break;
            default:
                pos.comeMinutes = 1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected the wait resets to the 1-minute default.
        pos.comeMinutes = 1;
    }
}

/*
 * Opens the birthday picker when the sex spinner's selection changes or clears, except on the
 * first selection event, which only sets the fragment's ready flag.
 */
package com.weltelin.RusCabDriver.location;

import android.view.View;
import android.widget.AdapterView;

class SexSelectedListener implements AdapterView.OnItemSelectedListener {

    private final ClientProfileFragment fragment;

    SexSelectedListener(ClientProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // the first selection event only marks the spinner as ready
        if (!fragment.sexSpinnerReady) {
            fragment.sexSpinnerReady = true;
        } else {
            fragment.showBirthdayPicker();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // A cleared selection opens the picker regardless of the ready flag.
        fragment.showBirthdayPicker();
    }
}

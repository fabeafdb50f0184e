/*
 * Shows the hover edit icon beside the wishes field while it has focus and the plain icon
 * otherwise; unlike the email listener, it does no validation.
 */
package com.weltelin.RusCabDriver.location;

import android.view.View;

import com.weltelin.RusCabDriver.R;

class WishesFocusListener implements View.OnFocusChangeListener {

    private final ClientProfileFragment fragment;

    WishesFocusListener(ClientProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.query.id(R.id.wishesEditImage).image(R.drawable.icon_edit_hover);
        } else {
            fragment.query.id(R.id.wishesEditImage).image(R.drawable.icon_edit);
        }
    }
}

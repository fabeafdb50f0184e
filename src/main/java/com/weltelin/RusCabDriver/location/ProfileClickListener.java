/*
 * Handles the profile screen's save button and birthday label. A save must first pass a 2.5 second
 * tap guard and then validateInput. Only after both are the form values copied into the fragment's
 * user and sent with the session token.
 */
package com.weltelin.RusCabDriver.location;

import android.os.SystemClock;
import android.view.View;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.utils.ViewUtils;

class ProfileClickListener implements View.OnClickListener {
    private final ClientProfileFragment fragment;

    ProfileClickListener(ClientProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveButton:
                // ignore repeated taps within 2.5 seconds
                if ((SystemClock.elapsedRealtime() - fragment.lastSaveClick) < 2500) {
                    return;
                }

                // Set before validation, so a failed attempt also blocks retries for 2.5 seconds.
                fragment.lastSaveClick = SystemClock.elapsedRealtime();

                if (fragment.validateInput()) {

                    // The keyboard closes before updateProfile opens its progress dialog.
                    ViewUtils.hideKeyboard(fragment.getActivity());

                    fragment.user.setName(fragment.query.id(R.id.nameEditText).getText().toString());
                    fragment.user.setSurname(fragment.lastNameEditText.getText().toString());
                    fragment.user.setSex(fragment.sexSpinner.getSelectedItemPosition());
                    fragment.user.setBirsday(fragment.birthdayTextView.getText().toString());
                    fragment.user.setWishes(fragment.wishesEditText.getText().toString());
                    fragment.updateProfile(fragment.session.getToken(), fragment.user);
                }
                break;
            case R.id.dateTextView:
                fragment.showBirthdayPicker();
                break;
        }
    }
}

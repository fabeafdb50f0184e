/*
 * Shows the hover edit icon while the email field has focus and the plain icon once focus leaves.
 */
package com.weltelin.RusCabDriver.location;

import android.view.View;
import android.widget.Toast;

import com.weltelin.RusCabDriver.R;

class EmailFocusListener implements View.OnFocusChangeListener {

    private final ClientProfileFragment fragment;

    EmailFocusListener(ClientProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.query.id(R.id.emailEditImage).image(R.drawable.icon_edit_hover);
        } else {
            fragment.query.id(R.id.emailEditImage).image(R.drawable.icon_edit);
            // Checks the address only on focus loss and only for non-empty text; a bad address
            // just shows a toast, and the text and the user stay untouched.
            if (fragment.emailEditText.length() > 0) {
                if (!fragment.isValidEmail(fragment.emailEditText.getText().toString())) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wrong_email), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

/*
 * Ties the "+7" prefix of RegistrationFragment's phone field to focus. Gaining focus on an empty
 * field fills in "+7" with the cursor after it. Losing focus clears a field that is empty or holds
 * only the prefix, and otherwise warns that the number is incomplete when it has 1 to 15
 * characters.
 */
package com.weltelin.RusCabDriver.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.weltelin.RusCabDriver.R;

class PhoneFocusChangeListener implements View.OnFocusChangeListener {
    final RegistrationFragment fragment;

    PhoneFocusChangeListener(RegistrationFragment registrationFragment) {
        fragment = registrationFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final int id = v.getId();

        if (hasFocus) {
            if (id == R.id.phoneEditText) {
                if (id == R.id.phoneEditText) {
                    String phone = "+7";
                    EditText editText = (EditText) v;
                    if (TextUtils.isEmpty(editText.getText())) {
                        editText.setText(phone);
                        // Index 2 is the end of the two-character prefix, so typing continues
                        // after it.
                        editText.setSelection(2);
                    }
                }
            }

        } else {

            // A field holding only "+7" is emptied when focus leaves, with the watcher detached so
            // that it does not restore the prefix.
            if ((id == R.id.phoneEditText && TextUtils.isEmpty(fragment.phoneEditText.getText())) || fragment.query.id(R.id.phoneEditText).getText().toString().equals("+7")) {
                fragment.phoneEditText.removeTextChangedListener(fragment.phoneWatcher);
                fragment.query.id(R.id.phoneEditText).text("");
                fragment.phoneEditText.addTextChangedListener(fragment.phoneWatcher);
            } else {
                // A full number such as "+7 912 345 67 89" is 16 characters once PhoneTextWatcher
                // has added its spaces, so any shorter non-empty text triggers the toast.
                if (fragment.phoneEditText.getText().length() > 0 && fragment.phoneEditText.getText().length() < 16) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.phone_not_complete), Toast.LENGTH_SHORT).show();
                }

            }

        }
    }
}

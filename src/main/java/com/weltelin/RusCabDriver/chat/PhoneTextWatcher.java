/*
 * Formats RegistrationFragment's phone field as "+7 XXX XXX XX XX" while the user types.
 * beforeTextChanged records the old length on the fragment so that afterTextChanged can tell a
 * deletion from an insertion. Each regex below matches one partial shape and rewrites it with a
 * space inserted, mostly only when the edit did not shorten the text, so deleting a space is not
 * undone. Calling setText from afterTextChanged re-enters this watcher with the reformatted text.
 * At the full 16 characters, the three-digit code after the prefix is checked to lie in 900 to
 * 999.
 */
package com.weltelin.RusCabDriver.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import com.weltelin.RusCabDriver.R;

class PhoneTextWatcher implements TextWatcher {
    final RegistrationFragment fragment;

    PhoneTextWatcher(RegistrationFragment registrationFragment) {
        fragment = registrationFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        fragment.previousLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str;
        //restore the "+7" prefix
        if (s.length() < 2) {
            // The watcher is detached during the reset, so clearing and appending do not call this
            // method again.
            fragment.phoneEditText.removeTextChangedListener(fragment.phoneWatcher);
            fragment.phoneEditText.setText("");
            fragment.phoneEditText.append("+7");
            fragment.phoneEditText.addTextChangedListener(fragment.phoneWatcher);
        }
        //format entered string
        else {
            //define, if user entered new info or remove
            fragment.phoneShortened = (fragment.previousLength > s.length());
            // Example: "+7912" becomes "+7 912 ". This rule has no shortened check, so it also
            // applies when text is deleted.
            if (s.toString().matches("(^\\+\\d)(\\d{3})")) {
                str = String.valueOf(s).replaceFirst("(^\\+\\d)(\\d{3})", "$1 $2 ");
                fragment.phoneEditText.setText(str);
                fragment.phoneEditText.setSelection(str.length());
            }
            // Example: "+7 912 345" becomes "+7 912 345 " when the edit did not shorten the text.
            if (s.toString().matches("(^\\+\\d )(\\d{3} )(\\d{3})$")) {
                if (!fragment.phoneShortened) {
                    str = String.valueOf(s).replaceFirst("(^\\+\\d )(\\d{3} )(\\d{3})$", "$1$2$3 ");
                    fragment.phoneEditText.setText(str);
                    fragment.phoneEditText.setSelection(str.length());
                }
            }
            // Example: "+7 912 345 67", which is 13 characters, becomes "+7 912 345 67 ".
            if (s.toString().matches("(^\\+\\d )(\\d{3} )(\\d{3} )(\\d{2})$")) {
                if (!fragment.phoneShortened && s.length() > 12 && s.length() < 16) {
                    str = String.valueOf(s).replaceFirst("(^\\+\\d )(\\d{3} )(\\d{3} )(\\d{2})$", "$1$2$3$4 ");
                    fragment.phoneEditText.setText(str);
                    fragment.phoneEditText.setSelection(str.length());
                }
            }
            // Example: "+7 9123" becomes "+7 912 3", with the missing space placed after the
            // three-digit group.
            if (s.toString().matches("(^\\+\\d )(\\d{3})(\\d)$")) {
                if (!fragment.phoneShortened) {
                    str = String.valueOf(s).replaceFirst("(^\\+\\d )(\\d{3})(\\d)$", "$1$2 $3");
                    fragment.phoneEditText.setText(str);
                    fragment.phoneEditText.setSelection(str.length());
                }
            }
            // Example: "+7 912 3456" becomes "+7 912 345 6".
            if (s.toString().matches("(^\\+\\d )(\\d{3} )(\\d{3})(\\d)$")) {
                if (!fragment.phoneShortened) {
                    str = String.valueOf(s).replaceFirst("(^\\+\\d )(\\d{3} )(\\d{3})(\\d)$", "$1$2$3 $4");
                    fragment.phoneEditText.setText(str);
                    fragment.phoneEditText.setSelection(str.length());
                }
            }

            // Example: "+7 912 345 678" becomes "+7 912 345 67 8".
            if (s.toString().matches("(^\\+\\d )(\\d{3} )(\\d{3} )(\\d{2})(\\d)$")) {
                if (!fragment.phoneShortened) {
                    str = String.valueOf(s).replaceFirst("(^\\+\\d )(\\d{3} )(\\d{3} )(\\d{2})(\\d)$", "$1$2$3$4 $5");
                    fragment.phoneEditText.setText(str);
                    fragment.phoneEditText.setSelection(str.length());
                }
            }
            // For "+7 912 345 67 89", substring(3, 6) is "912", which passes. A code outside 900
            // to 999 shows wrongcode, and non-digits in that place show wrongphone.
            if (fragment.phoneEditText.length() == 16) {
                String phone = fragment.phoneEditText.getText().toString();
                Log.d("Phone", phone);
                String substring = phone.substring(3, 6);
                Log.d("Phone", phone);
                Log.d("Phone", "phone.substring(3, 6) =" + substring + ".");

                try {
                    int code = Integer.parseInt(substring);

                    if (code < 900 || code > 999) {
                        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wrongcode), Toast.LENGTH_SHORT).show();
                    }

                } catch (NumberFormatException ex) {

                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wrongphone), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}

/*
 * Posted from AddressFragment's onCreateView so it runs once the field is attached. It makes the
 * address field focusable in touch mode, focuses it, asks for the soft keyboard implicitly and
 * resets the query to empty.
 */
package com.weltelin.RusCabDriver.location;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final AddressFragment owner;

    ShowKeyboardRunnable(AddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.addressEdit.setFocusableInTouchMode(true);
        owner.addressEdit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(owner.addressEdit, InputMethodManager.SHOW_IMPLICIT);
        owner.addressEdit.setQuery("");
    }
}

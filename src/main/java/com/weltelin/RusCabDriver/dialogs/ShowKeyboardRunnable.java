/*
 * Makes the bonus edit text focusable, focuses it and asks the input method manager to show the
 * soft keyboard for it. UseBonusesDialog posts it to the edit text so it runs after the view is
 * set up.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {

    final UseBonusesDialog dialog;

    ShowKeyboardRunnable(UseBonusesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.bonusEditText.setFocusableInTouchMode(true);
        dialog.bonusEditText.requestFocus();
        final InputMethodManager inputMethodManager = (InputMethodManager) dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT makes this an implicit request rather than a forced one.
        inputMethodManager.showSoftInput(dialog.bonusEditText, InputMethodManager.SHOW_IMPLICIT);
    }

}

/*
 * Touch listener that asks its KeyboardHider to hide the soft keyboard and returns false, so the
 * touched view still handles the event.
 */
package com.weltelin.RusCabDriver.utils;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final KeyboardHider owner;

    HideKeyboardTouchListener(KeyboardHider owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideKeyboard();
        return false;
    }
}

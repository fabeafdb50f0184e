package com.weltelin.RusCabDriver.dialogs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Posted so focus and the soft keyboard come after the view is attached.
 */
class CustomPriceFocusTask implements Runnable {
   final CustomPriceDialog dialog;

   CustomPriceFocusTask(CustomPriceDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void run() {
      // Touch-mode focusability lets requestFocus take effect on a touch screen.
      this.dialog.priceEdit.setFocusableInTouchMode(true);
      this.dialog.priceEdit.requestFocus();
      ((InputMethodManager)this.dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.dialog.priceEdit, InputMethodManager.SHOW_IMPLICIT);
   }
}

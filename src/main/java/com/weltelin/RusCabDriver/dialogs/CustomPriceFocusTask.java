package com.weltelin.RusCabDriver.dialogs;

import android.view.inputmethod.InputMethodManager;

/**
 * Posted so focus and the soft keyboard come after the view is attached. Flag 1 is SHOW_IMPLICIT.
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
      ((InputMethodManager)this.dialog.getActivity().getSystemService("input_method")).showSoftInput(this.dialog.priceEdit, 1);
   }
}

/*
 * OK handler for CustomPriceDialog: it sends the parsed price with result code 71 and then
 * dismisses, so the target gets the value first.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.view.View;

class CustomPriceOkClick implements View.OnClickListener {
   final CustomPriceDialog dialog;

   CustomPriceOkClick(CustomPriceDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.sendPrice(71);
      this.dialog.dismiss();
   }
}

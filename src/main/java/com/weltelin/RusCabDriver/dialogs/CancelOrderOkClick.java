/*
 * Confirms the cancellation: the result goes to the target fragment with result code 70 before the
 * dialog is dismissed.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.view.View;

class CancelOrderOkClick implements View.OnClickListener {
   final CancelOrderDialog dialog;

   CancelOrderOkClick(CancelOrderDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.sendResult(70);
      this.dialog.dismiss();
   }
}

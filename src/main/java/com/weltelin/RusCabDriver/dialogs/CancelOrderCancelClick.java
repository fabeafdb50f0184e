/*
 * Click handler for the cancel button of CancelOrderDialog: it dismisses without calling
 * sendResult, so the target fragment gets no result.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.view.View;

class CancelOrderCancelClick implements View.OnClickListener {
   final CancelOrderDialog dialog;

   CancelOrderCancelClick(CancelOrderDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}

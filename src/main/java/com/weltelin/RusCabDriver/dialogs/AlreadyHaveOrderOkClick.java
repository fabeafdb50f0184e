/*
 * Click handler for the OK button of AlreadyHaveOrderDialog: it only dismisses the dialog, and the
 * dialog's onDismiss then clears its showing flag.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.view.View;

class AlreadyHaveOrderOkClick implements View.OnClickListener {
   final AlreadyHaveOrderDialog dialog;

   AlreadyHaveOrderOkClick(AlreadyHaveOrderDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}

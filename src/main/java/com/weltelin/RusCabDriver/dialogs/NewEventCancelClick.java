/*
 * Cancel handler for NewEventDialog: unlike the OK handler, it closes the dialog without opening
 * any screen.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.view.View;

class NewEventCancelClick implements View.OnClickListener {
   final NewEventDialog dialog;

   NewEventCancelClick(NewEventDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}

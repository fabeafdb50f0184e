/*
 * OK handler for DatePickerDialog: it sends the picked date with result code 2 and then dismisses
 * the dialog.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.view.View;

class DatePickerOkClick implements View.OnClickListener {
   final DatePickerDialog dialog;

   DatePickerOkClick(DatePickerDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.sendDate(2);
      this.dialog.dismiss();
   }
}

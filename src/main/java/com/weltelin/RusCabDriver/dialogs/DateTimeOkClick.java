/*
 * Reads the date and the 24-hour time from the pickers of DateTimePickerDialog, stores them in its
 * selectedTime, then calls sendDateTime with result code 120 and dismisses. selectedTime must be
 * filled first, because sendDateTime reads that field.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.os.Build;
import android.view.View;

import java.util.Calendar;

class DateTimeOkClick implements View.OnClickListener {
   final DateTimePickerDialog dialog;

   DateTimeOkClick(DateTimePickerDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      int hour;
      int minute;
      // getHour()/getMinute() exist only from API 23
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         hour = this.dialog.timePicker.getHour();
         minute = this.dialog.timePicker.getMinute();
      } else {
         hour = this.dialog.timePicker.getCurrentHour();
         minute = this.dialog.timePicker.getCurrentMinute();
      }

      // MONTH is zero-based. Seconds and milliseconds keep the current time's values.
      this.dialog.selectedTime = Calendar.getInstance();
      this.dialog.selectedTime.set(Calendar.YEAR, this.dialog.datePicker.getYear());
      this.dialog.selectedTime.set(Calendar.MONTH, this.dialog.datePicker.getMonth());
      this.dialog.selectedTime.set(Calendar.DAY_OF_MONTH, this.dialog.datePicker.getDayOfMonth());
      // HOUR_OF_DAY takes the 0 to 23 value the picker gives in 24-hour view; for example, hour 14
      // and minute 5 set the time to 14:05.
      this.dialog.selectedTime.set(Calendar.HOUR_OF_DAY, hour);
      this.dialog.selectedTime.set(Calendar.MINUTE, minute);
      this.dialog.sendDateTime(120);
      this.dialog.dismiss();
   }
}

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
      if(Build.VERSION.SDK_INT >= 23) {
         hour = this.dialog.timePicker.getHour();
         minute = this.dialog.timePicker.getMinute();
      } else {
         hour = this.dialog.timePicker.getCurrentHour();
         minute = this.dialog.timePicker.getCurrentMinute();
      }

      // Fields 1, 2, 5, 11 and 12 are YEAR, zero-based MONTH, DAY_OF_MONTH, HOUR_OF_DAY and
      // MINUTE. Seconds and milliseconds keep the current time's values.
      this.dialog.selectedTime = Calendar.getInstance();
      this.dialog.selectedTime.set(1, this.dialog.datePicker.getYear());
      this.dialog.selectedTime.set(2, this.dialog.datePicker.getMonth());
      this.dialog.selectedTime.set(5, this.dialog.datePicker.getDayOfMonth());
      this.dialog.selectedTime.set(11, hour);
      this.dialog.selectedTime.set(12, minute);
      // Result code 120 delivers the chosen moment in epoch milliseconds.
      this.dialog.sendDateTime(120);
      this.dialog.dismiss();
   }
}

/*
 * Lets the user pick a date and a time of day and returns them to the target fragment as one
 * millisecond value under "date_time_mils". The pickers and selectedTime are package-visible so
 * that DateTimeOkClick can read the pickers, build selectedTime and then call sendDateTime. A
 * static flag, set in show and cleared in onDismiss, keeps a second instance of this class from
 * being shown while one is open.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;

import java.util.Calendar;

public class DateTimePickerDialog extends DialogFragment {
   // Prevents the dialog from being shown more than once at a time
   private static boolean isShowing;
   DatePicker datePicker;
   /**
    * Null until the OK handler fills it; sendDateTime depends on that order.
    */
   Calendar selectedTime;
   TimePicker timePicker;
   private AQuery query;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.dfr_date_and_time_picker, container, false);
      this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.query = new AQuery(view);
      this.datePicker = (DatePicker)view.findViewById(R.id.date_picker);
      this.timePicker = (TimePicker)view.findViewById(R.id.time_picker);
      // Uses a 24-hour dial, which matches the HOUR_OF_DAY field that the OK handler sets.
      this.timePicker.setIs24HourView(true);
      this.query.id(R.id.okButton).clicked(new DateTimeOkClick(this));
      return view;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      isShowing = false;
      super.onDismiss(dialog);
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
   }

   final void sendDateTime(int resultCode) {
      Intent intent = new Intent();
      // getTimeInMillis turns the Calendar's local fields into milliseconds since the epoch, using
      // the device's default time zone.
      intent.putExtra("date_time_mils", this.selectedTime.getTimeInMillis());
      this.getTargetFragment().onActivityResult(this.getTargetRequestCode(), resultCode, intent);
   }

   @Override
   public void show(FragmentManager manager, String tag) {
      if(!isShowing) {
         super.show(manager, tag);
         isShowing = true;
      }

   }
}

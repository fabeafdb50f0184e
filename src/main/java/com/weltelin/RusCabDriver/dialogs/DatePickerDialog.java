/*
 * Shows a date picker, optionally starting at a date passed as the "date_preset" argument, and
 * returns the chosen day to the target fragment as text under "date". Both the preset and the
 * result use the pattern from R.string.dateFormat in the default locale, so a value produced here
 * can be passed back in as a preset. Dates after the moment the view is created cannot be picked.
 * Pressing OK calls sendDate and then dismisses. A static flag stops a second instance from being
 * shown while one is open.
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

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerDialog extends DialogFragment {
   // Prevents the dialog from being shown more than once at a time
   private static boolean isShowing;
   private DatePicker datePicker;
   private AQuery query;
   /**
    * Created in onCreateView and reused by sendDate, so sendDate only works once the view exists.
    */
   private SimpleDateFormat dateFormat;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.dfr_datepicker, container, false);
      this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.query = new AQuery(view);
      this.datePicker = (DatePicker)this.query.id(R.id.datePicker).getView();
      this.dateFormat = new SimpleDateFormat(this.getString(R.string.dateFormat), Locale.getDefault());
      String preset = null;
      Bundle arguments = this.getArguments();
      Date presetDate = null;
      if(arguments != null) {
         preset = arguments.getString("date_preset", null);
      }

      // A preset that does not match the pattern is logged and ignored, which leaves the picker at
      // its initial date.
      if(preset != null) {
         try {
            presetDate = this.dateFormat.parse(preset);
         } catch (ParseException e) {
            e.printStackTrace();
         }
      }

      // Start the picker at the preset date when one was passed
      if(presetDate != null) {
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(presetDate);
         // The zero-based MONTH matches DatePicker's convention.
         int year = calendar.get(Calendar.YEAR);
         int month = calendar.get(Calendar.MONTH);
         int day = calendar.get(Calendar.DAY_OF_MONTH);
         // No change listener is passed, because sendDate reads the chosen values straight from
         // the picker.
         this.datePicker.init(year, month, day, null);
      }

      this.datePicker.setMaxDate(System.currentTimeMillis());
      this.query.id(R.id.okButton).clicked(new DatePickerOkClick(this));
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

   final void sendDate(int resultCode) {
      int year = this.datePicker.getYear();
      int month = this.datePicker.getMonth();
      int day = this.datePicker.getDayOfMonth();
      Calendar calendar = Calendar.getInstance();
      // Only year, month and day are replaced, so the Calendar keeps the current time of day; the
      // pattern decides whether that time appears in the text.
      calendar.set(year, month, day);
      String formatted = this.dateFormat.format(calendar.getTime());
      Intent intent = new Intent();
      intent.putExtra("date", formatted);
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

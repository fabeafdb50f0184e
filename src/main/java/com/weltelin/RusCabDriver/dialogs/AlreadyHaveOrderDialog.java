/*
 * Shows a title-less dialog with a transparent background, a fixed message and an OK button that
 * only closes it; nothing is reported back to any caller. A static flag, shared by every instance
 * of this class, keeps a second one from opening while one is up. show sets the flag after the
 * base class schedules the dialog, and onDismiss clears it.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;

public class AlreadyHaveOrderDialog extends DialogFragment {
   // Prevents the dialog from being shown more than once at a time
   private static boolean isShowing;
   private AQuery query;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.dfr_already_have_order, container, false);
      this.query = new AQuery(view);
      // The message comes from a string resource, not from arguments, so every instance shows the
      // same text.
      this.query.id(R.id.descriptionTextView).text(R.string.cannot_cancel);
      // Unlike the other dialogs, this one stays cancelable.
      this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.query.id(R.id.okButton).clicked(new AlreadyHaveOrderOkClick(this));
      return view;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      isShowing = false;
      super.onDismiss(dialog);
   }

   @Override
   public void show(FragmentManager manager, String tag) {
      if(!isShowing) {
         super.show(manager, tag);
         isShowing = true;
      }

   }
}

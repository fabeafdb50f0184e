/*
 * Asks for confirmation before an order is canceled and reports a confirmed choice to the target
 * fragment. The OK button calls sendResult and then dismiss; the cancel button only dismisses.
 * Back presses and outside taps do not close the dialog, so one of these two buttons ends it. A
 * static flag, set in show and cleared in onDismiss, stops a second instance of this class from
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

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;

public class CancelOrderDialog extends DialogFragment {
   // Prevents the dialog from being shown more than once at a time
   private static boolean isShowing;
   private AQuery query;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.dfr_cancel_order, container, false);
      // FEATURE_NO_TITLE must be requested before content is added.
      this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.setCancelable(false);
      this.query = new AQuery(view);
      this.query.id(R.id.okButton).clicked(new CancelOrderOkClick(this));
      this.query.id(R.id.cancelButton).clicked(new CancelOrderCancelClick(this));
      return view;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      isShowing = false;
      super.onDismiss(dialog);
   }

   /**
    * Calls onActivityResult directly on the fragment given to setTargetFragment, with that call's
    * request code, so a target must be set before OK is pressed. The intent always carries
    * order_canceled as true.
    */
   final void sendResult(int resultCode) {
      Intent intent = new Intent();
      intent.putExtra("order_canceled", true);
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

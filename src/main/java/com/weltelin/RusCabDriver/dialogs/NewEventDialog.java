/*
 * Tells the user about a new event and offers to open a related screen. Callers set the text and a
 * target code with setDescriptionAndTarget before showing. onCreateView copies the text into the
 * layout, and NewEventOkClick reads target to choose the screen. Back presses and outside taps do
 * not close the dialog, so OK or cancel must end it. A static flag prevents a second instance from
 * being shown while one is open.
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
import android.widget.TextView;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;

public class NewEventDialog extends DialogFragment {
   // Prevents the dialog from being shown more than once at a time
   private static boolean isShowing;
   /**
    * The default of zero matches no case in NewEventOkClick.
    */
   int target = 0;
   private String description;
   private AQuery query;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.dfr_new_event, container, false);
      this.query = new AQuery(view);
      this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.setCancelable(false);
      this.query.id(R.id.okButton).clicked(new NewEventOkClick(this));
      this.query.id(R.id.cancelButton).clicked(new NewEventCancelClick(this));
      // The description is read only here, so setting it after the view is created does not change
      // the text on screen.
      TextView descriptionView = this.query.id(R.id.dialogDescriptionTextView).getTextView();
      if(descriptionView != null) {
         descriptionView.setText(this.description);
      }

      return view;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      isShowing = false;
      super.onDismiss(dialog);
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public void setDescriptionAndTarget(String description, int target) {
      this.setDescription(description);
      this.target = target;
   }

   @Override
   public void show(FragmentManager manager, String tag) {
      if(!isShowing) {
         super.show(manager, tag);
         isShowing = true;
      }

   }
}

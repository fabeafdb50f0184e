/*
 * Asks the driver to rate a finished trip with a star bar that starts at three stars and never
 * goes below one. The trip comes from the "trip_finished_extra" parcelable argument. RatingOkClick
 * reads the trip and the bar through these package-visible fields and sends the rating. Back
 * presses and outside taps do not close the dialog, so OK is the only way out. A static flag keeps
 * a second instance from being shown while one is open.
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
import android.widget.RatingBar;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.TripRating;

public class TripRatingDialog extends DialogFragment {
   // Prevents the dialog from being shown more than once at a time
   private static boolean isShowing;
   RatingBar ratingBar;
   TripRating tripRating;
   private AQuery query;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.dfr_ratingdriver, container, false);
      this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.setCancelable(false);
      this.query = new AQuery(view);
      this.ratingBar = (RatingBar)this.query.id(R.id.driverRatingBar).getView();
      this.ratingBar.setRating(3.0F);
      this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
      Bundle arguments = this.getArguments();
      // With no arguments, tripRating stays null and OK closes the dialog without sending a
      // rating.
      if(arguments != null) {
         this.tripRating = arguments.getParcelable("trip_finished_extra");
      }

      this.query.id(R.id.okButton).clicked(new RatingOkClick(this));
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

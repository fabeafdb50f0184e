/*
 * Submits the star rating for the finished trip through ContainerActivity.rateTrip, with the
 * session token and trip id, then dismisses the dialog.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.view.View;

import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

class RatingOkClick implements View.OnClickListener {
   final TripRatingDialog dialog;

   RatingOkClick(TripRatingDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // Without trip data no rating is sent, but the dialog still closes. The float rating is
      // truncated, so 3.5 becomes 3.
      if(this.dialog.tripRating != null) {
         ((ContainerActivity)this.dialog.getActivity()).rateTrip(AppPreferences.getInstance().getSession().getToken(), this.dialog.tripRating.getTripId(), (int)this.dialog.ratingBar.getRating());
      }

      this.dialog.dismiss();
   }
}

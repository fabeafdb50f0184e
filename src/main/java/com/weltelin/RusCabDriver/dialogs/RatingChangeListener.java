/*
 * Keeps the trip rating at one star or more: when the bar reports a lower value, whether from the
 * user or from code, it is set back to 1.0.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
   final TripRatingDialog dialog;

   RatingChangeListener(TripRatingDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
      // The rating may not go below one star
      if(rating < 1.0F) {
         ratingBar.setRating(1.0F);
      }

   }
}

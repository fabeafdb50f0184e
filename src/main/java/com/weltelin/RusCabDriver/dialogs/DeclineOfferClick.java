/*
 * The offer field is read at tap time rather than at construction, so whatever offer the dialog
 * holds when the button is pressed is the one that gets declined.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.view.View;

import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

/**
 * Declines the dialog's offer through the host activity, which must be a ContainerActivity, then
 * closes.
 */
class DeclineOfferClick implements View.OnClickListener {
   final OfferFromDriverDialog dialog;

   DeclineOfferClick(OfferFromDriverDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      ((ContainerActivity)this.dialog.getActivity()).declineOffer(this.dialog.offer);
      this.dialog.dismiss();
   }
}

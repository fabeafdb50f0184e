/*
 * The offer is read from the dialog when the button is tapped, not when the listener is built. So
 * a later change to the dialog's offer is the one that gets accepted.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.view.View;

import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

/**
 * Accepts the dialog's offer through the host activity, which must be a ContainerActivity, then
 * closes.
 */
class AcceptOfferClick implements View.OnClickListener {
   final OfferFromDriverDialog dialog;

   AcceptOfferClick(OfferFromDriverDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      ((ContainerActivity)this.dialog.getActivity()).acceptOffer(this.dialog.offer);
      this.dialog.dismiss();
   }
}

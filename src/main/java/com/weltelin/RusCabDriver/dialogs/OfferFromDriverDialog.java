/*
 * Shows a driver's offer (car text and price) with accept and decline buttons, and keeps a second
 * copy from opening while one is on screen. setOfferData has to be called before the view is
 * created, because onCreateView copies offerCar and offerPrice into the text views only once. A
 * static dialogShown flag is shared by every instance: show sets it and onDismiss clears it.
 * AcceptOfferClick and DeclineOfferClick each receive this fragment.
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
import com.weltelin.RusCabDriver.model.OfferData;

public class OfferFromDriverDialog extends DialogFragment {

    private AQuery query;
    /**
     * Static, so one flag covers every instance; true from a successful show until onDismiss.
     */
    public static boolean dialogShown;

    private int pendingState = 0;
    private String offerCar = "";
    private String offerPrice = "";
    OfferData offer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dfr_offer_from_driver_received, container, false);
        query = new AQuery(view);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back key and touches outside the window do not dismiss it.
        this.setCancelable(false);

        query.id(R.id.okButton).clicked(new AcceptOfferClick(this));
        query.id(R.id.cancelButton).clicked(new DeclineOfferClick(this));

        query.id(R.id.offerCar).getTextView().setText(offerCar);
        // offerPrice is passed as the format argument of the offer_price_from_driver string.
        query.id(R.id.offerPrice).getTextView().setText(getString(R.string.offer_price_from_driver,offerPrice));
        
        return view;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        dialogShown = false;
        super.onDismiss(dialog);
    }
    
    @Override
    public void show(FragmentManager manager, String tag) {
    	// A second show while any instance is open returns here without touching the fragment
    	// manager.
    	if (dialogShown) {
            return;
        }
    	super.show(manager, tag);
    	dialogShown = true;
    }
    
    /**
     * Only stores the values; calling it after the view exists does not change the text already
     * shown.
     */
    public void setOfferData(String car,String amount,OfferData offer) {
        offerCar = car;
        offerPrice = amount;
        this.offer = offer;
    }

}

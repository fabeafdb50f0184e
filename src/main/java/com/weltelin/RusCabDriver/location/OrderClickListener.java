/*
 * Handles every tap on the order screen in one place, branching on the view id to price changes,
 * destination clearing, navigation, the date-time dialog and the update banner. The order button
 * depends on trip state: before the trip starts it applies bonuses. After that it offers
 * cancellation until the client is aboard, then help. Each tap that does not return early records
 * its time and view id on the owner, which the order button reads to drop a repeat within 2.5
 * seconds.
 */
package com.weltelin.RusCabDriver.location;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.chat.ChatFragment;
import com.weltelin.RusCabDriver.dialogs.DateTimePickerDialog;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

class OrderClickListener implements View.OnClickListener {

    private final OrderFragment owner;

    OrderClickListener(OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tripPriceTextView:

                // Once the trip has started, the price label no longer opens the custom price
                // dialog.
                if (!AppPreferences.getInstance().isTripStartedForClient()) {
                    owner.showCustomPriceDialog();
                }

                break;
            // The two price buttons shift the price by 10 in either direction through the hosting
            // activity.
            case R.id.priceHigherButton:
                ((ContainerActivity) owner.getActivity()).changePrice(10);
                break;
            case R.id.priceLowerButton:
                ((ContainerActivity) owner.getActivity()).changePrice(-10);
                break;
            case R.id.notesEditText:

                // After trip start the notes field stays closed, and this early return also skips
                // recording the tap.
                if (AppPreferences.getInstance().isTripStartedForClient()) {
                    return;
                }

                ((FragmentHost) owner.getActivity()).replaceFragment(new AddInfoFragment(), true);
                break;
            case R.id.buttonOrder:

                // ignore a repeated tap on the same button within 2.5 seconds
                if ((SystemClock.elapsedRealtime() - owner.lastClickTime < 2500) && (owner.lastClickedViewId == v.getId())) {
                    return;
                }

                if (!AppPreferences.getInstance().isTripStartedForClient()) {

                    Log.d(OrderFragment.TAG, "=======================ORDER PRESS");
                    owner.useBonuses();
                } else if (!AppPreferences.getInstance().isClientAboard()) {
                    owner.showCancelDialog();
                } else {
                    owner.showHelpDialog();
                }

                break;
            case R.id.delete_from:
                // The strings "from" and "to" select which address clearDestination empties.
                owner.clearDestination("from");
                break;
            case R.id.delete_to:
                owner.clearDestination("to");
                break;
            case R.id.notesCleanBtn:
                owner.resetParams();
                break;
            case R.id.chatBtn:
                ((FragmentHost) owner.getActivity()).replaceFragment(new ChatFragment(), true);
                break;
            case R.id.btn_pick_arrival_date_and_time:
                DateTimePickerDialog dialogPick = new DateTimePickerDialog();
                dialogPick.setCancelable(true);
                // The picked date and time come back to the order fragment under
                // REQ_PICK_DATE_TIME.
                dialogPick.setTargetFragment(owner, OrderFragment.REQ_PICK_DATE_TIME);
                dialogPick.show(owner.getFragmentManager(), "date");
                break;
            case R.id.btnUpdNotifyClose:
                owner.aq.id(R.id.updateNotify).getView().setVisibility(View.GONE);
                break;
            case R.id.doUpdate:
                owner.aq.id(R.id.updateNotify).getView().setVisibility(View.GONE);
                // The update banner is hidden before the store page for the owner's packageName
                // opens.
                owner.openStore(owner.packageName);
                break;
            case R.id.numberOfCarsAvailableButton:
                Fragment nearCarsFragment = new NearDriversFragment();
                Bundle b = new Bundle();
                // The new fragment receives the owner's current nearby car list under
                // near_drivers_list.
                b.putParcelableArrayList("near_drivers_list", owner.nearCars);
                nearCarsFragment.setArguments(b);
                ((FragmentHost) owner.getActivity()).replaceFragment(nearCarsFragment, true);
                break;
        }
        // Clicks that returned early above never reach this, so an ignored order tap does not
        // extend the 2.5 s window.
        owner.lastClickTime = SystemClock.elapsedRealtime();
        owner.lastClickedViewId = v.getId();
    }
}

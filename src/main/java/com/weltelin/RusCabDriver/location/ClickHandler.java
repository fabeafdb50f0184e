/*
 * Sends taps on the map screen's buttons, matched by view id, to actions on the shared
 * MapFragment. These actions show or hide extra destination rows, clear address fields, open
 * cancel dialogs, recenter on the driver, share, and confirm the chosen address. All state lives
 * in the fragment and the AppPreferences singleton and is reached through the fragment's query
 * helper.
 */
package com.weltelin.RusCabDriver.location;

import android.view.View;
import android.widget.EditText;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.ViewUtils;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

class ClickHandler implements View.OnClickListener {
    final MapFragment mapFragment;

    ClickHandler(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_address_button:
                // Extra destination rows are shown in order, row 2 before row 3. Once both are
                // visible the tap does nothing.
                if (this.mapFragment.query.id(R.id.rl_to_where2).getView().getVisibility() == View.GONE) {
                    ViewUtils.expand(this.mapFragment.query.id(R.id.rl_to_where2).getView());
                    return;
                } else if (this.mapFragment.query.id(R.id.rl_to_where3).getView().getVisibility() == View.GONE) {
                    ViewUtils.expand(this.mapFragment.query.id(R.id.rl_to_where3).getView());
                    return;
                } else {
                    return;
                }
            case R.id.cancelOrderButton:
                // Before the client is aboard, the cancellation dialog opens; once the client is
                // aboard, an info dialog is shown instead.
                if (!AppPreferences.getInstance().isClientAboard()) {
                    this.mapFragment.showOrderCanceledDialog();
                    return;
                } else {
                    this.mapFragment.showInfoDialog();
                    return;
                }
            case R.id.delete_from:
                this.mapFragment.query.id(R.id.pointAEditText).clear();
                return;
            case R.id.delete_to:
                this.mapFragment.query.id(R.id.pointBEditText).clear();
                return;
            case R.id.delete_to2:
                // Removing a stop takes two taps when its field has text: the first tap clears the
                // text, and a second tap on the empty field collapses the row.
                if (this.mapFragment.query.id(R.id.pointBEditText2).getEditText().length() > 0) {
                    this.mapFragment.query.id(R.id.pointBEditText2).clear();
                    return;
                } else {
                    ViewUtils.collapse(this.mapFragment.query.id(R.id.rl_to_where2).getView());
                    return;
                }
            case R.id.delete_to3:
                if (this.mapFragment.query.id(R.id.pointBEditText3).getEditText().length() > 0) {
                    this.mapFragment.query.id(R.id.pointBEditText3).clear();
                    return;
                } else {
                    ViewUtils.collapse(this.mapFragment.query.id(R.id.rl_to_where3).getView());
                    return;
                }
            case R.id.myposButton:
                this.mapFragment.initDriverPosition();
                return;
            case R.id.okTextBtn:
            case R.id.tapAddress:
                // Confirming needs a selected address and no trip already started for the client;
                // otherwise the tap is ignored.
                if (this.mapFragment.selectedAddress != null && !AppPreferences.getInstance().isTripStartedForClient()) {
                    if (this.mapFragment.selectedAddress.isCustom()) {
                        EditText editText = this.mapFragment.query.id(R.id.addrEdit).getEditText();
                        // A custom address needs a typed title of at least five characters. For
                        // example, a four-character entry such as "Gate" returns without going on,
                        // while a five-character one becomes the address title.
                        if (editText == null || editText.getText().toString().equals("") || editText.getText().toString().length() < 5) {
                            return;
                        } else {
                            this.mapFragment.selectedAddress.setTitle(editText.getText().toString());
                        }
                    }
                    // The address is registered with the container activity before the order tabs
                    // screen replaces this one. The host activity must be both a ContainerActivity
                    // and a FragmentHost, or the casts throw.
                    OrderTabsFragment orderTabsFragment = new OrderTabsFragment();
                    ((ContainerActivity) this.mapFragment.getActivity()).addAddressPoint("", this.mapFragment.selectedAddress);
                    ((FragmentHost) this.mapFragment.getActivity()).replaceFragmentAnimated(orderTabsFragment, true, true);
                    return;
                }
                return;
            case R.id.shareButton:
                ((FragmentHost) this.mapFragment.getActivity()).share(this.mapFragment.getString(R.string.sharetext));
                return;
            default:
                return;
        }
    }
}

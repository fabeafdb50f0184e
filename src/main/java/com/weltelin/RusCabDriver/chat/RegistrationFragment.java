/*
 * Phone-number registration screen: the user enters a number, requests an SMS code and confirms
 * it. RegistrationClickListener validates input and calls registerPhone, whose RegisterCallback
 * stores userId and rtoken here. confirmSms then sends those with the code, and ConfirmSmsCallback
 * saves the session and calls navigateAfterAuth. The package-private fields are state shared with
 * these helper classes and with PhoneTextWatcher and PhoneFocusChangeListener. Two local
 * receivers, registered in onCreateView and unregistered in onDestroyView, keep the city label and
 * cityKnown up to date.
 */
package com.weltelin.RusCabDriver.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.location.OrderTabsFragment;
import com.weltelin.RusCabDriver.model.Session;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.LayoutUtils;
import com.weltelin.RusCabDriver.utils.ViewUtils;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

public class RegistrationFragment extends Fragment {

    private String city;

    /**
     * This is bound to the inflated view in onCreateView, and the helper classes use it to reach
     * views, so they must not run before that.
     */
    AQuery query;

    /**
     * rtoken and userId come from a successful registration reply and are sent back with the SMS
     * code; phone holds the digits-only number.
     */
    String rtoken;
    String phone;
    int userId;

    EditText phoneEditText;

    TextWatcher phoneWatcher = new PhoneTextWatcher(this);
    /**
     * phoneShortened is true when the last edit shortened the text, and previousLength is the length
     * before that edit.
     */
    boolean phoneShortened;
    int previousLength;
    /**
     * Debounce state for RegistrationClickListener: the id and elapsedRealtime of the last
     * accepted tap.
     */
    int lastClickedId;
    long lastClickTime;
    /**
     * Set by updateCityDisplay or CityFetchedReceiver; navigateAfterAuth opens the order tabs only
     * when it is true.
     */
    boolean cityKnown;

    View.OnClickListener clickListener = new RegistrationClickListener(this);
    View.OnFocusChangeListener focusListener = new PhoneFocusChangeListener(this);

    private BroadcastReceiver cityReceiver = new CityFetchedReceiver(this);

    private BroadcastReceiver locationReceiver = new LocationUpdatedReceiver(this);

    public RegistrationFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 carries the chosen city in the "city" extra; leaving without a choice
        // returns no data.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            city = data.getStringExtra("city");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_registration, container, false);
        LayoutUtils.setup(v);

        query = new AQuery(v);
        // The flag is reset for each new view, and updateCityDisplay at the end of this method
        // sets it again if a city is already stored.
        cityKnown = false;
        Session session = AppPreferences.getInstance().getSession();
        if (session == null)
            session = new Session();
        // A missing session is first replaced by a new Session. A logged-in or unregistered
        // session gets the registration title, and a registered session that is not logged in gets
        // the authorization title.
        if (session.isLogin() || !session.isRegistered())
            ((FragmentHost) getActivity()).setTitle(getString(R.string.registration));
        else
            ((FragmentHost) getActivity()).setTitle(getString(R.string.auth));
        ((FragmentHost) getActivity()).hideDrawerButton();
        ((FragmentHost) getActivity()).lockDrawer();
        query.id(R.id.getPasswordButton).clicked(clickListener);
        query.id(R.id.approveButton).clicked(clickListener);

        query.id(R.id.phoneEditText).getEditText().setOnFocusChangeListener(focusListener);

        phoneEditText = query.id(R.id.phoneEditText).getEditText();
        // This is the fragment's shared watcher instance, the same one that PhoneTextWatcher and
        // PhoneFocusChangeListener detach and reattach by reference.
        phoneEditText.addTextChangedListener(phoneWatcher);

        // These are local broadcasts, and each registration here is paired with an unregister in
        // onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(cityReceiver, new IntentFilter(
                "com.weltelin.RusCabDriver.city_fetched"));

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(locationReceiver, new IntentFilter(
                "com.weltelin.RusCabDriver.location_updated"));

        updateCityDisplay();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(cityReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(locationReceiver);

    }

    final void navigateAfterAuth() {
        ((FragmentHost) getActivity()).showClientPart();
        ((ContainerActivity) getActivity()).reloadSessionState();
        ViewUtils.hideKeyboard(getActivity());
        // Without a known city the client part is shown, but the order tabs fragment is not
        // opened.
        if (cityKnown)
            ((FragmentHost) getActivity()).replaceFragmentAnimated(new OrderTabsFragment(), true, true);
    }

    public void updateCityDisplay() {
        String cityAndCountry = AppPreferences.getInstance().getCountryAndCity();
        if (cityAndCountry != null) {
            // Example: a stored "Country, City" splits into two parts and "City" is shown. A value
            // without ", " leaves both the view and cityKnown untouched.
            String[] split = cityAndCountry.split(", ");
            if (split.length > 1) {
                cityKnown = true;
                query.id(R.id.cityTextView).text(split[1]);
                query.id(R.id.cityTextView).visible();
            }
        }
    }

    final void registerPhone(String regId, String phone) {
        // The dialog is indeterminate and not cancelable, and the callback dismisses it when the
        // request finishes or fails.
        ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "",
                getString(R.string.registerprogress), true, false);
        RestClient.getInstance().register(regId, phone, new RegisterCallback(this, progressDialog));
    }

    final void confirmSms(String code, String phone, int userId, String rtoken) {
        ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "",
                getString(R.string.registerprogress), true, false);
        RestClient.getInstance().confirmSms(code, phone, userId, rtoken, new ConfirmSmsCallback(this,progressDialog));
    }

    final void showRegistrationError(int error) {
        if (!isAdded())
            return;
        String message = "Error";
        // Codes 1 to 3 have their own text, while 0 and any other code keep the generic "Error".
        switch (error) {
            case 0:
                break;
            case 1:
                message = getString(R.string.incorrect_signature);
                break;
            case 2:
                message = getString(R.string.user_not_found);
                break;
            case 3:
                message = getString(R.string.incorrect_sms_code);
                break;
        }
        getActivity().runOnUiThread(new ShowToastRunnable(this, message));
    }
}

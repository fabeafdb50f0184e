/*
 * Builds the client profile screen: it reads the stored user and session, requests regions, wires
 * a listener to each field and copies the stored values into the views. The birthday picker
 * reports back through onActivityResult with request code 2. The shared click listener validates
 * the form and then saves it. The picker, validateInput and the save handler all write into the
 * same user field, and updateProfile sends that field with the session token.
 */
package com.weltelin.RusCabDriver.location;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.adapter.ThinFontAdapter;
import com.weltelin.RusCabDriver.model.Session;
import com.weltelin.RusCabDriver.model.User;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.dialogs.DatePickerDialog;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.LayoutUtils;
import com.weltelin.RusCabDriver.utils.NDSpinner;
import com.weltelin.RusCabDriver.utils.ViewUtils;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.ArrayList;

/**
 * Client profile editor. It fills the fields from the stored user, validates input and sends
 * changes through updateProfile.
 */
public class ClientProfileFragment extends Fragment {

    ArrayList<String> regionNames = new ArrayList<>();
    ArrayList<String> cityNames = new ArrayList<>();

    private EditText nameEditText;
    EditText lastNameEditText;
    EditText regionEditText;
    private EditText areaEditText;
    EditText cityEditText;
    EditText wishesEditText;
    EditText emailEditText;

    TextView birthdayTextView;

    NDSpinner sexSpinner;

    AQuery query;

    User user;
    Session session;

    /**
     * False until the sex spinner's first selection event; SexSelectedListener uses it to tell
     * that first event apart from later ones.
     */
    boolean sexSpinnerReady;

    /**
     * Elapsed-realtime time of the last save tap that passed the guard; ProfileClickListener reads
     * and sets it to drop taps within 2.5 seconds.
     */
    long lastSaveClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fr_profile_client, container, false);
        query = new AQuery(view);
        LayoutUtils.applyFont(view);

        ((ContainerActivity) getActivity()).setTitle(getString(R.string.profile));
        ((ContainerActivity) getActivity()).setCancelPending(true);

        ((FragmentHost) getActivity()).setNavigationIcon(R.drawable.button_back_arrow);
        ((FragmentHost) getActivity()).setHomeEnabled(true);
        ((FragmentHost) getActivity()).lockDrawer();

        // Closes any open soft keyboard as the form appears.
        ViewUtils.hideKeyboard(getActivity());

        // User and session must be loaded before initViews, which reads user.getSex(), and before
        // fillFields.
        user = AppPreferences.getInstance().getUser();
        session = AppPreferences.getInstance().getSession();
        loadRegions();
        initViews();
        fillFields();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 2 is the one showBirthdayPicker registers on the date dialog; a null date
        // leaves the label and the user unchanged.
        if (requestCode == 2) {
            String date = data.getStringExtra("date");

            if (date != null) {
                birthdayTextView.setText(date);
                // The date goes onto the user at once, and the save handler later writes the label
                // text onto the user again.
                user.setBirsday(date);
                regionEditText.requestFocus();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {

        nameEditText = query.id(R.id.nameEditText).getEditText();
        nameEditText.setOnFocusChangeListener(new NameFocusListener(this));

        lastNameEditText = query.id(R.id.lastnameEditText).getEditText();
        lastNameEditText.setOnFocusChangeListener(new LastNameFocusListener(this));

        regionEditText = query.id(R.id.regionEditText).getEditText();
        regionEditText.setOnFocusChangeListener(new RegionFocusListener(this));

        areaEditText = query.id(R.id.areaEditText).getEditText();
        areaEditText.setOnFocusChangeListener(new AreaFocusListener(this));

        cityEditText = query.id(R.id.cityEditText).getEditText();
        cityEditText.setOnFocusChangeListener(new CityFocusListener(this));

        wishesEditText = query.id(R.id.wishesEditText).getEditText();
        wishesEditText.setOnFocusChangeListener(new WishesFocusListener(this));

        birthdayTextView = query.id(R.id.dateTextView).getTextView();
        // The birthday label shares the save button's listener, which branches on the view id.
        birthdayTextView.setOnClickListener(clickListener);

        emailEditText = query.id(R.id.emailEditText).getEditText();
        emailEditText.setOnFocusChangeListener(new EmailFocusListener(this));

        String[] sexArray = getResources().getStringArray(R.array.sexArray);
        ArrayAdapter<String> sexAdapter = new ThinFontAdapter(getActivity(), R.layout.lv_carclassitem, sexArray);
        sexAdapter.setDropDownViewResource(R.layout.spinner_dropdown_view);
        sexSpinner = (NDSpinner) query.id(R.id.userSexSpinner).getView();
        sexSpinner.setAdapter(sexAdapter);
        // Spinner positions are zero-based, so a stored sex of 1 selects the first item and 2 the
        // second.
        sexSpinner.setSelection(user.getSex() - 1);
        sexSpinner.setOnItemSelectedListener(new SexSelectedListener(this));

        query.id(R.id.saveButton).clicked(clickListener);
    }

    /**
     * Built during field initialization, so it already exists when initViews attaches it to the
     * label and the save button.
     */
    final View.OnClickListener clickListener = new ProfileClickListener(this);

    /**
     * Shows a toast and returns false at the first failing check. An empty birthday always fails,
     * while an empty email passes and is not written. A valid email is copied onto the user here
     * as a side effect.
     */
    final boolean validateInput() {

        if (birthdayTextView.length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.fill_date), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (emailEditText.length() > 0) {
            if (!isValidEmail(emailEditText.getText().toString())) {
                Toast.makeText(getActivity(), getString(R.string.wrong_email), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                user.setEmail(emailEditText.getText().toString());
            }
        }

        return true;
    }

    boolean isValidEmail(String email) {
        // Null or empty input is rejected before the platform email pattern is tried.
        return email != null && email.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Copies each non-empty stored value into its view and leaves the others blank. Each edit text
     * gets its cursor placed at the end, and the username is shown formatted as a phone number.
     */
    private void fillFields() {

        if (!TextUtils.isEmpty(user.getUsername())) {
            query.id(R.id.telTextView).text(ViewUtils.formatPhone(user.getUsername()));
        }

        if (!TextUtils.isEmpty(user.getName())) {
            nameEditText.setText(user.getName());
            nameEditText.setSelection(nameEditText.length());
        }

        if (!TextUtils.isEmpty(user.getSurname())) {
            lastNameEditText.setText(user.getSurname());
            lastNameEditText.setSelection(lastNameEditText.length());
        }

        if (!TextUtils.isEmpty(user.getRegionName())) {
            regionEditText.setText(user.getRegionName());
            regionEditText.setSelection(regionEditText.length());
        }

        if (!TextUtils.isEmpty(user.getCityName())) {
            cityEditText.setText(user.getCityName());
            cityEditText.setSelection(cityEditText.length());
        }

        if (!TextUtils.isEmpty(user.getWishes())) {
            wishesEditText.setText(user.getWishes());
            wishesEditText.setSelection(wishesEditText.length());
        }

        if (!TextUtils.isEmpty(user.getBirsday())) {
            birthdayTextView.setText(user.getBirsday());
        }

        if (!TextUtils.isEmpty(user.getEmail())) {
            emailEditText.setText(user.getEmail());
            emailEditText.setSelection(emailEditText.length());
            query.id(R.id.emailEditText).text(user.getEmail());
        }
    }

    /**
     * Any current label text goes to the dialog as date_preset, so the picker opens on the date
     * already chosen.
     */
    final void showBirthdayPicker() {
        DatePickerDialog dialogPick = new DatePickerDialog();

        if (birthdayTextView.length() > 0) {
            Bundle mBundle = new Bundle();
            mBundle.putString("date_preset", birthdayTextView.getText().toString());
            dialogPick.setArguments(mBundle);
        }

        dialogPick.setCancelable(true);
        // The target is whatever fragment sits in the activity's flContent container, looked up
        // there rather than taken as this instance, with request code 2.
        dialogPick.setTargetFragment(getActivity().getSupportFragmentManager().findFragmentById(R.id.flContent), 2);
        dialogPick.show(getFragmentManager(), "date");
    }

    /**
     * Shows an indeterminate, non-cancelable progress dialog and hands it, with the user, to
     * ProfileUpdateCallback, which receives the reply.
     */
    public void updateProfile(String token, final User user) {

        final ProgressDialog progressDialog = ProgressDialog.show(
                getActivity(),
                "",
                getString(R.string.updateProfileprogress),
                true,
                false);

        RestClient.getInstance().updateProfile(token, user, new ProfileUpdateCallback(this, progressDialog, user));
    }

    /**
     * Same pattern as updateProfile: a non-cancelable progress dialog is passed to CitiesCallback
     * for the given region id.
     */
    void loadCities(final int regionId) {

        final ProgressDialog progressDialog = ProgressDialog.show(
                getActivity(),
                "",
                getString(R.string.getcitiesprogress),
                true,
                false);

        RestClient.getInstance().getCities(regionId, new CitiesCallback(this, progressDialog));
    }

    /**
     * Unlike the other two requests, no progress dialog is shown here.
     */
    public void loadRegions() {
        RestClient.getInstance().getRegions(new RegionsCallback(this));
    }
}

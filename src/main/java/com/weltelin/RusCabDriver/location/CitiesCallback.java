/*
 * Receives the city list for a region and binds the city autocomplete field to an adapter over the
 * fragment's cityNames. Each title is appended to that list, and CityItemClickListener keeps this
 * response so a picked name can be mapped back to its id. The progress dialog passed in is
 * dismissed on error and, while the fragment is attached, on success.
 */
package com.weltelin.RusCabDriver.location;

import android.app.ProgressDialog;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.GetCitiesResponse;

class CitiesCallback implements RestClient.CallBack<GetCitiesResponse> {
    final ClientProfileFragment fragment;
    final ProgressDialog dialog;

    CitiesCallback(ClientProfileFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void response(GetCitiesResponse response) {
        // A detached fragment has no activity to build the adapter with, so no view is touched.
        if (!fragment.isAdded()) {
            return;
        }

        // Titles are appended in response order, and CityItemClickListener relies on a name's
        // index in cityNames matching its index in getData().
        for (int ii = 0; ii < response.getData().size(); ii++) {
            fragment.cityNames.add(response.getData().get(ii).getTitle());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.getActivity(), R.layout.lv_autocomplete, R.id.listTextView, fragment.cityNames);

        ((AutoCompleteTextView)fragment.query.id(R.id.cityEditText).getView()).setText("");
        ((AutoCompleteTextView)fragment.query.id(R.id.cityEditText).getView()).requestFocus();
        ((AutoCompleteTextView)fragment.query.id(R.id.cityEditText).getView()).setThreshold(1);
        ((AutoCompleteTextView)fragment.query.id(R.id.cityEditText).getView()).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        ((AutoCompleteTextView)fragment.query.id(R.id.cityEditText).getView()).setAdapter(adapter);
        ((AutoCompleteTextView)fragment.query.id(R.id.cityEditText).getView()).setOnItemClickListener(new CityItemClickListener(this, response));

        // The dialog is dismissed only after the field is fully set up.
        dialog.dismiss();
    }

    @Override
    public void error() {
        dialog.dismiss();
        // The dialog is dismissed first in every case, but the failure is reported to the host
        // only while the fragment is attached.
        if (fragment.isAdded())
            ((FragmentHost) fragment.getActivity()).onRequestFailed();
    }
}

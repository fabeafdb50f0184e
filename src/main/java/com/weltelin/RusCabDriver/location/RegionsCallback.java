/*
 * Receives the region list and appends each title to the fragment's regionNames. It binds the
 * region autocomplete field to an adapter over that list, showing suggestions after one typed
 * character. RegionItemClickListener keeps this response so a picked name maps to its region id.
 * No progress dialog is involved, and a failure is reported to the host only while the fragment is
 * attached.
 */
package com.weltelin.RusCabDriver.location;

import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.GetRegionsResponse;

class RegionsCallback implements RestClient.CallBack<GetRegionsResponse> {
    final ClientProfileFragment fragment;

    RegionsCallback(ClientProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(GetRegionsResponse response) {
        // A detached fragment has no activity to build the adapter with, so no view is touched.
        if (!fragment.isAdded()) {
            return;
        }

        // Response order is kept so each name's index matches its entry in getData().
        for (int ii = 0; ii < response.getData().size(); ii++) {
            fragment.regionNames.add(response.getData().get(ii).getTitle());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.getActivity(), R.layout.lv_autocomplete, R.id.listTextView, fragment.regionNames);
        ((AutoCompleteTextView)fragment.query.id(R.id.regionEditText).getView()).setThreshold(1);
        ((AutoCompleteTextView)fragment.query.id(R.id.regionEditText).getView()).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        ((AutoCompleteTextView)fragment.query.id(R.id.regionEditText).getView()).setAdapter(adapter);
        ((AutoCompleteTextView)fragment.query.id(R.id.regionEditText).getView()).setOnItemClickListener(new RegionItemClickListener(this, response));
    }

    @Override
    public void error() {
        if (fragment.isAdded())
            ((FragmentHost)fragment.getActivity()).onRequestFailed();
    }
}

/*
 * When a region suggestion is picked, puts the cursor at the end of the city field and focuses it.
 * It then finds the picked name's first position in regionNames, copies the region field text into
 * the user and loads that region's cities by the id at the same position in getData().
 */
package com.weltelin.RusCabDriver.location;

import android.view.View;
import android.widget.AdapterView;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.rest.response.GetRegionsResponse;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
    final RegionsCallback owner;
    final GetRegionsResponse response;

    RegionItemClickListener(RegionsCallback owner, GetRegionsResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.fragment.query.id(R.id.cityEditText).getEditText().setSelection(owner.fragment.cityEditText.getText().length());
        owner.fragment.query.id(R.id.cityEditText).getEditText().requestFocus();

        String item = (String) parent.getItemAtPosition(position);
        // Linear search for the first equal name. For example, regionNames ["A","B"] with "B"
        // tapped gives index 1, so cities load for getData().get(1).getId().
        int index = -1;

        for(int ii=0; ii<owner.fragment.regionNames.size(); ++ii) {
            if (owner.fragment.regionNames.get(ii).equals(item)) {
                index = ii;
                break;
            }
        }

        owner.fragment.user.setRegionName(owner.fragment.regionEditText.getText().toString());
        owner.fragment.loadCities(response.getData().get(index).getId());
    }
}

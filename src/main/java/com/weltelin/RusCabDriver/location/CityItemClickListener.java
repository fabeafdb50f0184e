/*
 * When a city suggestion is picked, moves focus to the email field and resets the city edit icon.
 * It sets the keyboard action label to done, then copies the field text and the matching city id
 * into the fragment's user.
 */
package com.weltelin.RusCabDriver.location;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.rest.response.GetCitiesResponse;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CitiesCallback owner;
    final GetCitiesResponse response;

    CityItemClickListener(CitiesCallback owner, GetCitiesResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.fragment.query.id(R.id.emailEditText).getEditText().requestFocus();

        String item = (String) parent.getItemAtPosition(position);
        // The index is the first equal name found by linear search. For example, with cityNames
        // ["A","B"] a tap on "B" gives index 1, so getData().get(1).getId() becomes the city id.
        // With duplicate names, the first one's id wins.
        int index = -1;

        for(int ii=0; ii<owner.fragment.cityNames.size(); ++ii) {
            if (owner.fragment.cityNames.get(ii).equals(item)) {
                index = ii;
                break;
            }
        }
        owner.fragment.query.id(R.id.cityEditImage).image(R.drawable.icon_edit);
        owner.fragment.cityEditText.setImeActionLabel(owner.fragment.getString(R.string.done), EditorInfo.IME_ACTION_DONE);
        owner.fragment.user.setCityName(owner.fragment.cityEditText.getText().toString());
        owner.fragment.user.setCity_id(response.getData().get(index).getId());
    }
}

/*
 * Handles taps on the city list. A position inside fragment.cities selects that city. A null list
 * or an out-of-range position opens OrderTabsFragment instead.
 */
package com.weltelin.RusCabDriver.location;

import android.view.View;
import android.widget.AdapterView;

import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.Regions;

class RegionClickListener implements AdapterView.OnItemClickListener {

    final CityListFragment fragment;

    RegionClickListener(CityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.cities != null && position < fragment.cities.size()) {
            fragment.selectCity(fragment.cities.get(position));
        } else {
            ((FragmentHost) fragment.getActivity()).replaceFragmentAnimated(new OrderTabsFragment(), true, true);
        }
    }
}

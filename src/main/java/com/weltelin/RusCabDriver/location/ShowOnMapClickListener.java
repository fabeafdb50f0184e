package com.weltelin.RusCabDriver.location;

import android.view.View;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;

/**
 * Opens the near-drivers map with the list currently held by the listFragment. Other clicked views do
 * nothing.
 */
class ShowOnMapClickListener implements View.OnClickListener {

	final NearDriversFragment listFragment;

	ShowOnMapClickListener(NearDriversFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.showOnMapButton:
			NearDriversMapFragment frag = new NearDriversMapFragment();
			frag.setNearDrivers(listFragment.drivers);
			((FragmentHost) listFragment.getActivity()).showFragment(frag);
			break;
		default:
			break;
		}
	}

}

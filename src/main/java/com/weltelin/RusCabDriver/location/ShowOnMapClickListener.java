package com.weltelin.RusCabDriver.location;

import android.view.View;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;

/**
 * Opens the near-drivers map with the list currently held by the fragment. Other clicked views do
 * nothing.
 */
class ShowOnMapClickListener implements View.OnClickListener {

	final NearDriversFragment nf;

	ShowOnMapClickListener(NearDriversFragment nf) {
		this.nf = nf;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.showOnMapButton:
			NearDriversMapFragment frag = new NearDriversMapFragment();
			frag.setNearDrivers(nf.drivers);
			((FragmentHost) nf.getActivity()).showFragment(frag);
			break;
		default:
			break;
		}
	}

}

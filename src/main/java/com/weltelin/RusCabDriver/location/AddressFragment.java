/*
 * Shows an address-entry screen whose autocomplete field is backed by an AddrPointAdapter limited
 * to one city, with the host switched to a back-arrow toolbar and a locked drawer. Taps on
 * suggestions go to AddressItemClickListener, which either refines the typed address or calls
 * selectAddress. selectAddress stamps the city id on the chosen point, stores it on
 * ContainerActivity under the "Dest" argument and replaces this screen with OrderTabsFragment. The
 * host activity must be both a FragmentHost and a ContainerActivity, or the casts throw
 * ClassCastException.
 */
package com.weltelin.RusCabDriver.location;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.adapter.AddrPointAdapter;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.LayoutUtils;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;
import com.weltelin.RusCabDriver.widgets.EnterAddressAutocomplete;

public class AddressFragment extends Fragment {
	/**
	 * Read from the "Dest" argument and passed unchanged to addAddressPoint; it stays null when
	 * the fragment has no arguments.
	 */
	public String destination;
	/**
	 * Resolved once in onCreateView and used both to filter suggestions and to stamp every
	 * selected point.
	 */
	private int cityId;
    /**
     * Package-private so AddressItemClickListener and the posted runnables can reach the field and
     * the adapter.
     */
    EnterAddressAutocomplete addressEdit;
    AddrPointAdapter addressAdapter;
    private AQuery query;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fr_enter_address, container,
				false);
		LayoutUtils.applyLayout(root);
		query=new AQuery(root);
		Bundle b=getArguments();
        if(b!=null){
            destination = b.getString("Dest");
        }
        ((FragmentHost)getActivity()).setTitle(getString(R.string.enter_addr));
        ((FragmentHost)getActivity()).setNavigationIcon(R.drawable.button_back_arrow);
        ((ContainerActivity)getActivity()).setCancelPending(true);
        ((FragmentHost)getActivity()).setHomeEnabled(true);
        ((FragmentHost)getActivity()).lockDrawer();

        addressEdit = (EnterAddressAutocomplete)query.id(R.id.addressEdit).getView();

        addressAdapter = new AddrPointAdapter(getContext(), R.layout.lv_addrpointitemac);
        // The session token is what gets passed to setRegion here.
        addressAdapter.setRegion(AppPreferences.getInstance().getSession().getToken());
        cityId = AppPreferences.getInstance().getCurrentCityId();
        // A stored id of 0 counts as unset, and the fixed fallback id is used instead.
        if(cityId==0){
            cityId=5399;
        }
        addressAdapter.setCityId(cityId);
        addressEdit.setAdapter(addressAdapter);
        addressEdit.setOnItemClickListener(new AddressItemClickListener(this));

        //Show keyboard
        addressEdit.post(new ShowKeyboardRunnable(this));

		return root;
	}

    /**
     * Setting the city id before handing the point to the activity means the stored point always
     * carries the same city that filtered the suggestions.
     */
    final void selectAddress(AddrPoint point) {
        OrderTabsFragment fragment = new OrderTabsFragment();
        point.setCityID(cityId);
        ((ContainerActivity)getActivity()).addAddressPoint(destination, point);
        ((FragmentHost) getActivity()).replaceFragmentAnimated(fragment, true, true);
    }
}

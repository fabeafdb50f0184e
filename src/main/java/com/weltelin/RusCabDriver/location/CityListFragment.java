/*
 * Lists regions supplied through setCities and, when a row is tapped (via RegionClickListener),
 * makes that region the current city. selectCity stores the region's id, name, label and centre
 * coordinates in AppPreferences, reloads the activity's session state and sends two broadcasts. It
 * then saves the user's city through the host and replaces this screen with OrderTabsFragment.
 */
package com.weltelin.RusCabDriver.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.App;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.MyLocation;
import com.weltelin.RusCabDriver.model.Regions;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.LayoutUtils;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

public class CityListFragment extends Fragment {
    private AQuery query;
    private ListView citiesList;
    /**
     * Starts empty, so a fragment shown without setCities lists nothing.
     */
    List<Regions> cities = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fr_cities, container, false);
        LayoutUtils.applyLayout(root);
        query = new AQuery(root);

        ((FragmentHost)getActivity()).setTitle(getString(R.string.choose_city));

        citiesList = query.id(R.id.citiesLV).getListView();

        // Without a citiesLV view, no adapter or click listener is attached.
        if (citiesList != null) {
            // Call setCities before the view is created, because the adapter is built from that
            // list here; a fragment the system recreates without it shows an empty list.
            // ArrayAdapter labels each row with the item's toString().
            ArrayAdapter<Regions> cityAdapter = new ArrayAdapter<Regions>(getActivity(), R.layout.lvl_citychooseitem, cities);
            citiesList.setAdapter(cityAdapter);
            citiesList.setOnItemClickListener(new RegionClickListener(this));
        }

        return root;
    }

    /**
     * Only swaps the field reference without copying. An adapter already built in onCreateView
     * keeps the old list, so a later call does not change what is shown.
     */
    public void setCities( List<Regions> cities) {
        this.cities = cities;
    }

    /**
     * All preference writes finish before reloadSessionState, the broadcasts and the navigation
     * below.
     */
    void selectCity(Regions region){
        AppPreferences.getInstance().setCurrentCityId(region.getId());
        AppPreferences.getInstance().setCurrentName(region.getTitle());
        // The label is a fixed prefix joined to the title, so title "X" is stored as "Россия , X".
        AppPreferences.getInstance().setCountryAndCity("Россия , "+region.getTitle());

        ((ContainerActivity)getActivity()).reloadSessionState();
        // The region's centre coordinates become the stored location and are also sent as the lat
        // and lon extras below.
        MyLocation myLocation = new MyLocation(region.getCtlat(), region.getCtlon());
        AppPreferences.getInstance().setLocation(myLocation);

        // city_fetched goes through LocalBroadcastManager and reaches only in-process receivers
        // registered there. location_changed goes out as a normal broadcast through the activity.
        LocalBroadcastManager.getInstance(App.getAppContext()).sendBroadcast(new Intent("com.weltelin.RusCabDriver.city_fetched"));
        Intent intent = new Intent("com.weltelin.RusCabDriver.location_changed");
        intent.putExtra("lat", region.getCtlat());
        intent.putExtra("lon", region.getCtlon());
        getActivity().sendBroadcast(intent);

        ((FragmentHost)getActivity()).saveUserCity(region.getId());

        ((FragmentHost)getActivity()).replaceFragmentAnimated(new OrderTabsFragment(), true, true);
    }

}

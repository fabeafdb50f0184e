/*
 * Handles the reply to a driver-coordinates request. A usable position is written into the static
 * MapFragment.savedLocation, which every MapFragment instance shares, and a marker is drawn there
 * if the fragment is attached. Error codes other than 0 and 1 are ignored.
 */
package com.weltelin.RusCabDriver.location;

import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.DriverCoords;
import com.weltelin.RusCabDriver.model.MyLocation;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.GetCoordsDriverResponse;
import com.weltelin.RusCabDriver.utils.DefaultLocation;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import org.osmdroid.util.GeoPoint;

class DriverCoordsCallback implements RestClient.CallBack<GetCoordsDriverResponse>{
    final MapFragment fragment;

    DriverCoordsCallback(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(GetCoordsDriverResponse response) {
        if(response.getError() == 0){
            DriverCoords coords = response.getCoords();
            // A position is dropped when it is null, equals DefaultLocation.DEFAULT_LOCATION, or
            // has either coordinate at exactly zero. For example, lat 55.7 with lon 0 is rejected.
            if(coords != null && !coords.equals(DefaultLocation.DEFAULT_LOCATION) && coords.getLat() != 0 && coords.getLon() != 0){
                // The saved location is created on first use and then overwritten in place.
                if(MapFragment.savedLocation == null){
                    MapFragment.savedLocation = new MyLocation();
                }
                MapFragment.savedLocation.setLat(coords.getLat());
                MapFragment.savedLocation.setLon(coords.getLon());
                // The stored location is updated even when the fragment is detached, but the
                // marker is drawn only while it is attached.
                if(fragment.isAdded())
                    fragment.showDriverMarker(new GeoPoint(MapFragment.savedLocation.getLat(), MapFragment.savedLocation.getLon()));
            }
        }else if (response.getError() == 1 && fragment.isAdded()) {
            // Error 1 means the token was rejected, which shows a message and logs out while
            // attached.
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wrongtoken), Toast.LENGTH_LONG).show();
            ((ContainerActivity)fragment.getActivity()).logout();
        }
    }

    @Override
    public void error() {
        // A detached fragment's getActivity() returns null, so the failure is reported only while
        // attached.
        if (fragment.isAdded())
            ((FragmentHost) fragment.getActivity()).onRequestFailed();
    }
}

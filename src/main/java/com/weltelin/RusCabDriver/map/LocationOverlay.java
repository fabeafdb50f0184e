package com.weltelin.RusCabDriver.map;

import android.content.Context;
import android.location.Location;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

public class LocationOverlay extends MyLocationNewOverlay {

    /**
     * Takes a Location and passes it unchanged to the superclass, adding nothing on top.
     */
    @Override
    public void setLocation(Location location) {
        super.setLocation(location);

    }

    /**
     * Creates a LocationOverlay for the given mapView.
     *
     * @param context
     * @param mapView
     *          the mapView to which the new LocationOverlay is attached.
     */
    public LocationOverlay(final Context context, final MapView mapView) {
        super(mapView);
    }

}

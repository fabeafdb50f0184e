/*
 * Builds a driving route through the given address points and draws it on the fragment's map. The
 * route comes from the Google road manager, or from OSRM when that route has zero length. It is
 * inserted as the first map overlay, colored by whether the trip has started for the client.
 */
package com.weltelin.RusCabDriver.location;

import com.weltelin.RusCabDriver.App;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.utils.AppPreferences;

import java.util.ArrayList;

import org.osmdroid.bonuspack.routing.Road;
import org.osmdroid.util.GeoPoint;

class RoadDrawTask implements Runnable {
    final MapFragment mapFragment;
    final ArrayList points;

    RoadDrawTask(MapFragment mapFragment, ArrayList points) {
        this.mapFragment = mapFragment;
        this.points = points;
    }

    @Override
    public void run() {
        Road shownRoad;
        org.osmdroid.bonuspack.routing.GoogleRoadManager roadManager = new org.osmdroid.bonuspack.routing.GoogleRoadManager();
        roadManager.addRequestOption("mode=driving");
        ArrayList<GeoPoint> geoPoints = new ArrayList<>();
        // Entries are cast to AddrPoint and null ones are skipped, so the route passes only
        // through the points that exist.
        for (int i = 0; i < this.points.size(); i++) {
            AddrPoint addrPoint = (AddrPoint) this.points.get(i);
            if (addrPoint != null) {
                geoPoints.add(new GeoPoint(addrPoint.getLat(), addrPoint.getLon()));
            }
        }
        // If either road manager yields a null road or overlay, the NullPointerException catch
        // ends the task and no route is drawn.
        try {
            Road road = roadManager.getRoad(geoPoints);
            // Fall back to the second road manager when the first returns an empty road
            if (road.mLength == 0.0d) {
                shownRoad = new org.osmdroid.bonuspack.routing.OSRMRoadManager(App.getAppContext()).getRoad(geoPoints);
            } else {
                shownRoad = road;
            }
            org.osmdroid.views.overlay.Polyline routeOverlay = org.osmdroid.bonuspack.routing.RoadManager.buildRoadOverlay(shownRoad);
            routeOverlay.setWidth(10.0f);
            // The color is set only while the fragment is attached, since getResources needs that;
            // a detached fragment still gets the overlay, in its default color.
            if (this.mapFragment.isAdded()) {
                if (AppPreferences.getInstance().isTripStartedForClient()) {
                    routeOverlay.setColor(this.mapFragment.getResources().getColor(android.R.color.holo_blue_dark));
                } else {
                    routeOverlay.setColor(this.mapFragment.getResources().getColor(R.color.lightgrey));
                }
            }
            // Index 0 puts the route first in the overlay list, so osmdroid draws it beneath the
            // other overlays.
            this.mapFragment.mapView.getOverlays().add(0, routeOverlay);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for osmbonuspack's routing RoadManager (library not served), written for this project.
package org.osmdroid.bonuspack.routing;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;

/**
 * Builds roads locally, without any routing service.
 */
public abstract class RoadManager {
    protected String mOptions = "";

    public void addRequestOption(String requestOption) {
        mOptions += "&" + requestOption;
    }

    /**
     * Unlike the library's abstract getRoad, which routing services implement, this returns
     * straight lines locally.
     */
    public Road getRoad(ArrayList<GeoPoint> waypoints) {
        return new Road(waypoints);
    }

    public static Polyline buildRoadOverlay(Road road) {
        Polyline roadOverlay = new Polyline();
        roadOverlay.setColor(0x800000FF);
        roadOverlay.setWidth(5.0f);
        if (road != null) {
            roadOverlay.setPoints(road.mRouteHigh);
        }
        return roadOverlay;
    }
}

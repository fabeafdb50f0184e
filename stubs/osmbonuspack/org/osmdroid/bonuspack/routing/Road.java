// Stand-in for osmbonuspack's routing Road (library not served), written for this project.
package org.osmdroid.bonuspack.routing;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;

/**
 * A road straight through the waypoints; mLength is the summed great-circle distance in km.
 */
public class Road {
    public double mLength;
    public ArrayList<GeoPoint> mRouteHigh;

    /**
     * Unlike the library, this sets no status, duration, nodes or legs.
     */
    public Road(ArrayList<GeoPoint> waypoints) {
        mRouteHigh = new ArrayList<>(waypoints);
        for (int i = 1; i < mRouteHigh.size(); i++) {
            mLength += mRouteHigh.get(i - 1).distanceToAsDouble(mRouteHigh.get(i)) / 1000.0;
        }
    }
}

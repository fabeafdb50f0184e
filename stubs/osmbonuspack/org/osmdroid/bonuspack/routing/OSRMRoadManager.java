// Stand-in for osmbonuspack's routing OSRMRoadManager (library not served), written for this project.
package org.osmdroid.bonuspack.routing;

import android.content.Context;

/**
 * Unlike the library, this ignores the context and queries no OSRM server.
 */
public class OSRMRoadManager extends RoadManager {
    public OSRMRoadManager(Context context) {
        super();
    }
}

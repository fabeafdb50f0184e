// Stand-in for osmbonuspack's routing GoogleRoadManager (library not served), written for this project.
package org.osmdroid.bonuspack.routing;

/**
 * Unlike the library, which asks Google's directions service, this inherits RoadManager's
 * straight-line roads.
 */
public class GoogleRoadManager extends RoadManager {
}

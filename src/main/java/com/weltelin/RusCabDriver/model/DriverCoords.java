package com.weltelin.RusCabDriver.model;

/**
 * The driver's position as getCoordsDriver sends it: the "lat" and "lon" of MyLocation, so it can
 * be compared with a MyLocation.
 */
public class DriverCoords extends MyLocation {
}

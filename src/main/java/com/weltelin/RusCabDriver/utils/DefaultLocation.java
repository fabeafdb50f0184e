/*
 * Holds one shared MyLocation built from fixed coordinates, created once when the class loads.
 */
package com.weltelin.RusCabDriver.utils;

import com.weltelin.RusCabDriver.model.MyLocation;

public class DefaultLocation {
    public static final MyLocation DEFAULT_LOCATION = new MyLocation(60.0, 69.0);
}

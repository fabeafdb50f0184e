package com.weltelin.RusCabDriver.utils;

import com.weltelin.RusCabDriver.model.AddrPoint;

import java.util.ArrayList;

/**
 * Fixes the type argument ArrayList<AddrPoint>; getTripPoints passes its getType() to the serializer.
 */
class TripPointsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<AddrPoint>> {

    final AppPreferences outerPrefs;

    TripPointsTypeToken(AppPreferences outerPrefs) {
        super();
        this.outerPrefs = outerPrefs;
    }

}

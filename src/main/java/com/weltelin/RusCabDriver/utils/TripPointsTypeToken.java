package com.weltelin.RusCabDriver.utils;

import com.weltelin.RusCabDriver.model.AddrPoint;

import java.util.ArrayList;

/**
 * Fixes the type argument ArrayList<AddrPoint>; getTripPoints passes its b() to the serializer.
 */
class TripPointsTypeToken extends b.a.b.c.a_2<ArrayList<AddrPoint>> {

    final AppPreferences outerPrefs;

    TripPointsTypeToken(AppPreferences outerPrefs) {
        super();
        this.outerPrefs = outerPrefs;
    }

}

package com.weltelin.RusCabDriver.location;

import f.c.f.b.e_2;

import org.osmdroid.util.j;

/**
 * Class for forming tile API request
 */

class RusCabTileSource extends e_2 {
    final NearDriversMapFragment mapFragment;

    RusCabTileSource(NearDriversMapFragment mapFragment, String aName, int aZoomMinLevel, int aZoomMaxLevel, int aTileSizePixels, String aImageFilenameEnding, String[] aBaseUrl) {
        super(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl);
        this.mapFragment = mapFragment;
    }

    @Override
    public String b(long pMapTileIndex) {
        // The path is f(), then three parts taken from the tile index joined by "/", then g.
        return f() + j.c(pMapTileIndex) + "/" + j.a(pMapTileIndex) + "/" + j.b(pMapTileIndex) + g;
    }
}

package com.weltelin.RusCabDriver.location;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;

import org.osmdroid.util.MapTileIndex;

/**
 * Class for forming tile API request
 */

class RusCabTileSource extends OnlineTileSourceBase {
    final NearDriversMapFragment mapFragment;

    RusCabTileSource(NearDriversMapFragment mapFragment, String aName, int aZoomMinLevel, int aZoomMaxLevel, int aTileSizePixels, String aImageFilenameEnding, String[] aBaseUrl) {
        super(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl);
        this.mapFragment = mapFragment;
    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        // The path is getBaseUrl(), then three parts taken from the tile index joined by "/", then mImageFilenameEnding.
        return getBaseUrl() + MapTileIndex.getZoom(pMapTileIndex) + "/" + MapTileIndex.getX(pMapTileIndex) + "/" + MapTileIndex.getY(pMapTileIndex) + mImageFilenameEnding;
    }
}

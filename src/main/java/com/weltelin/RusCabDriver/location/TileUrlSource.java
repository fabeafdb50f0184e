/*
 * Online tile source for the map that loads tiles from the given base URLs using a zoom/x/y path
 * layout.
 */
package com.weltelin.RusCabDriver.location;

class TileUrlSource extends org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase {
    final MapFragment mapFragment;

    TileUrlSource(MapFragment mapFragment, String aName, int aZoomMinLevel, int aZoomMaxLevel, int aTileSizePixels, String aImageFilenameEnding, String[] aBaseUrl) {
        super(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl);
        this.mapFragment = mapFragment;
    }

    // Builds the tile URL as base/zoom/x/y plus the file ending
    @Override
    public String getTileURLString(long tileIndex) {
        // For example, zoom 12, x 2345, y 1234 and the ending ".png" give the base followed by
        // "12/2345/1234.png", so each base URL needs a trailing slash.
        return getBaseUrl() + org.osmdroid.util.MapTileIndex.getZoom(tileIndex) + "/" + org.osmdroid.util.MapTileIndex.getX(tileIndex) + "/" + org.osmdroid.util.MapTileIndex.getY(tileIndex) + this.mImageFilenameEnding;
    }
}

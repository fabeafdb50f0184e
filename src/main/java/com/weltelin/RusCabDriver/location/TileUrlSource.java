package com.weltelin.RusCabDriver.location;

class TileUrlSource extends org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase {
    final MapFragment mapFragment;

    /**
     * All arguments except the fragment are passed unchanged to the superclass constructor.
     */
    TileUrlSource(MapFragment mapFragment, String str, int i, int i2, int i3, String str2, String[] strArr) {
        super(str, i, i2, i3, str2, strArr);
        this.mapFragment = mapFragment;
    }

    // Builds the tile URL as base/zoom/x/y plus the file ending
    @Override
    public String getTileURLString(long tileIndex) {
        return getBaseUrl() + org.osmdroid.util.MapTileIndex.getZoom(tileIndex) + "/" + org.osmdroid.util.MapTileIndex.getX(tileIndex) + "/" + org.osmdroid.util.MapTileIndex.getY(tileIndex) + this.mImageFilenameEnding;
    }
}

package com.weltelin.RusCabDriver.location;

class TileUrlSource extends f.c.f.b.e_2 {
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
    public String b(long tileIndex) {
        return f() + org.osmdroid.util.j.c(tileIndex) + "/" + org.osmdroid.util.j.a(tileIndex) + "/" + org.osmdroid.util.j.b(tileIndex) + this.g;
    }
}

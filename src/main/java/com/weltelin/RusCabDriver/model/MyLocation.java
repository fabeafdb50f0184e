/*
 * A latitude and longitude pair that Gson fills from the lat and lon keys. It can pass through a
 * Parcel and converts to an android Location.
 */
package com.weltelin.RusCabDriver.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Two locations are equal when their coordinates are.
 */
public class MyLocation implements Parcelable {
    @SerializedName("lat")
    private double lat;
    @SerializedName("lon")
    private double lon;

    /**
     * Leaves both coordinates at 0.0 until they are set.
     */
    public MyLocation() {
    }

    public MyLocation(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public Location getLocation() {
        // The Location gets an empty provider name and only latitude and longitude; every other
        // property keeps its default.
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the doubles exactly, so 55.75 and 55.750000001 differ. A DriverCoords counts as
        // equal to a MyLocation with the same coordinates.
        return o instanceof MyLocation && ((MyLocation) o).lat == lat && ((MyLocation) o).lon == lon;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(lat).hashCode() * 31 + Double.valueOf(lon).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes lat then lon, so createFromParcel must read them in the same order.
        dest.writeDouble(lat);
        dest.writeDouble(lon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyLocation> CREATOR = new Creator<MyLocation>() {
        @Override
        public MyLocation createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readDouble gives lat. Any
            // subclass, DriverCoords included, comes back as a plain MyLocation.
            return new MyLocation(in.readDouble(), in.readDouble());
        }

        @Override
        public MyLocation[] newArray(int size) {
            return new MyLocation[size];
        }
    };
}

/*
 * Parcelable nearby-car record with id, car text, coordinates and distance, so it can be passed
 * inside a Parcel. The constructor must read fields in the order writeToParcel writes them: id and
 * car as strings, then lat, lon and distance as doubles. A new field has to go in the same
 * position in both.
 */
package com.weltelin.RusCabDriver.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarNear implements Parcelable {
    public String id;
    public String car;
    public double lat;
    public double lon;
    public double distance;

    protected CarNear(Parcel in) {
        id = in.readString();
        car = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
        distance = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(car);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeDouble(distance);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild objects and arrays from a Parcel.
     */
    public static final Creator<CarNear> CREATOR = new Creator<CarNear>() {
        @Override
        public CarNear createFromParcel(Parcel in) {
            return new CarNear(in);
        }

        @Override
        public CarNear[] newArray(int size) {
            return new CarNear[size];
        }
    };
}

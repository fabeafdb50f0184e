/*
 * Holds pricing data as three PriceGruz entries, which Gson fills from the JSON keys "1", "2" and
 * "3", plus an int price_loader. It implements Parcelable, but writeToParcel and the Parcel
 * constructor carry only price_loader. The three PriceGruz references are therefore not part of
 * the parcel.
 */
package com.weltelin.RusCabDriver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Price implements Parcelable {
    @SerializedName("1")
    private PriceGruz priceGruz1;
    @SerializedName("2")
    private PriceGruz priceGruz2;
    @SerializedName("3")
    private PriceGruz priceGruz3;
    private int price_loader;


    /**
     * Reads the single int that writeToParcel writes, so any field added to the parcel must be
     * read here in the same position.
     */
    protected Price(Parcel in) {
        price_loader = in.readInt();
    }

    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };

    public PriceGruz getPriceGruz1() {
        return priceGruz1;
    }

    public PriceGruz getPriceGruz2() {
        return priceGruz2;
    }

    public PriceGruz getPriceGruz3() {
        return priceGruz3;
    }

    public int getPrice_loader() {
        return price_loader;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(price_loader);
    }
}

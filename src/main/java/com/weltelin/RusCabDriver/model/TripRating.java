/*
 * Carries a trip id with a car brand and model between Android components as a Parcelable.
 * writeToParcel writes the id, brand and model in that order, and the Parcel constructor reads
 * them back in the same order.
 */
package com.weltelin.RusCabDriver.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TripRating implements Parcelable {

	private int mTripId;
	private String mCarBrand;
	private String mCarModel;

	/**
	 * Leaves the id at 0 and both strings null until the setters run.
	 */
	public TripRating() {	
	}

	public String getCarBrand() {
		return mCarBrand;
	}

	public String getCarModel() {
		return mCarModel;
	}

	public int getTripId() {
		return mTripId;
	}

	public void setCarBrand(String carBrand) {
		mCarBrand = carBrand;
	}

	public void setCarModel(String carModel) {
		mCarModel = carModel;
	}

	public void setTripId(int tripId) {
		mTripId = tripId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mTripId);
		dest.writeString(mCarBrand);
		dest.writeString(mCarModel);
	}

	public static final Parcelable.Creator<TripRating> CREATOR = new Creator<TripRating>() {

		@Override
		public TripRating createFromParcel(Parcel source) {
			return new TripRating(source);
		}

		@Override
		public TripRating[] newArray(int size) {
			return new TripRating[size];
		}
	};

	/**
	 * Must read in exactly the order writeToParcel writes. Parcel.writeString accepts null, so a
	 * null brand or model comes back as null.
	 */
	protected TripRating(Parcel source) {
		mTripId = source.readInt();
		mCarBrand = source.readString();
		mCarModel = source.readString();
	}
}

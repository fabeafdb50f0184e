/*
 * One point of a route, with lat/lon plus sdist and tdist bound by Gson to keys of the same names.
 * All four start at 0, so a key missing from the JSON reads as 0.
 */
package com.weltelin.RusCabDriver.model;

import com.google.gson.annotations.SerializedName;

public class RoutePoint {
	@SerializedName("lat")
	private double lat = 0;
	@SerializedName("lon")
	private double lon = 0;
	@SerializedName("sdist")
	private double sdist = 0;
	@SerializedName("tdist")
	private double tdist = 0;

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public double getSdist() {
		return sdist;
	}

	public double getTdist() {
		return tdist;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setSdist(double sdist) {
		this.sdist = sdist;
	}

	public void setTdist(double tdist) {
		this.tdist = tdist;
	}

	
}

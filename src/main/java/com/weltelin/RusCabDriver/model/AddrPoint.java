/*
 * Address point read by Gson with street, house, title, display text, ids and coordinates, plus a
 * locally set point type and a custom flag. getDisplayText picks the text to show: display if
 * present, otherwise street plus house and the title, or the title alone. isPointEqual compares
 * coordinates and display text.
 */
package com.weltelin.RusCabDriver.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AddrPoint {
	
	@SerializedName("label")
	private String label;
	@SerializedName("display")
	public String display;
	@SerializedName("title")
	private String title;
	@SerializedName("stname")
	private String stname;
	@SerializedName("house")
	private String house;
	@SerializedName("id")
	private int id;
	@SerializedName("cityid")
	public int cityid;
	@SerializedName("streetid")
	private int streetid;
	@SerializedName("point")
	private int point;
	@SerializedName("lat")
	public double Lat;
	@SerializedName("lon")
	public double Lon;

	/**
	 * Values for type: 0 to 4. MAX_POINTS_TYPE, 5, is the number of those values.
	 */
	public static final int TP_UNKNOWN = 0;
	public static final int TP_FROM = 1;
	public static final int TP_POINT = 2;
	public static final int TP_TO = 3;
	public static final int TP_ADD = 4;
	public static final int MAX_POINTS_TYPE = 5;
	/**
	 * type and custom have no SerializedName, so Gson maps them under their field names.
	 */
	public int type;
	private boolean custom = false;
	
	public int getCityID() {
		return this.cityid;
	}

	public String getDisplay() {
		return display;
	}

	/**
	 * Same result as getDisplayText.
	 */
	public static String getAddrText(AddrPoint pt) {
		return getDisplayText(pt);
	}
	
	/**
	 * A null point gives "". With display empty, stname "Lenina", house "5" and title "Moscow",
	 * the result is "Lenina 5 Moscow". If the title contains "Lenina", it gives "Lenina 5". A
	 * missing street or house returns the title as is, which can be null.
	 */
	public static String getDisplayText(AddrPoint pt) {
		if ( pt == null )
			return "";
		
		String sAddr = pt.getDisplay();
		if ( sAddr == null || sAddr.isEmpty() )
		{
			if ( pt.getStname() == null || pt.getHouse() == null || pt.getStname().isEmpty() || pt.getHouse().isEmpty() )
				sAddr = pt.getTitle();
			else {
				sAddr = pt.getStname() + " " + pt.getHouse();
				if ( pt.getTitle() != null && pt.getTitle().indexOf(pt.getStname()) == -1 )
					sAddr += " " + pt.getTitle();
			}
		}
		else
			sAddr = pt.getDisplay();
		
		return sAddr;
	}

	public String getHouse() {
		return house;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public double getLat() {
		return Lat;
	}

	public double getLon() {
		return Lon;
	}

	public int getPoint() {
		return point;
	}

	public String getStname() {
		return stname;
	}

	public int getStreetid() {
		return streetid;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
	
	public boolean isCustom() {
		return custom;
	}

	/**
	 * Coordinates must match exactly as doubles. TextUtils.equals treats two null display values
	 * as equal. Both points must be non-null.
	 */
	public static boolean isPointEqual(AddrPoint pt1,AddrPoint pt2) {
		return pt1.getLat() == pt2.getLat() && pt1.getLon() == pt2.getLon() && TextUtils.equals(pt1.getDisplay(), pt2.getDisplay());
	}
	
	public void setCityID(int cityID) {
		this.cityid = cityID;
	}
	
	public void setCustom(boolean custom) {
		this.custom = custom;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setHouse(String house) {
		this.house = house;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLat(double Lat) {
		this.Lat = Lat;
	}

	public void setLon(double Lon) {
		this.Lon = Lon;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public void setStname(String stname) {
		this.stname = stname;
	}

	public void setStreetid(int streetid) {
		this.streetid = streetid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}
}

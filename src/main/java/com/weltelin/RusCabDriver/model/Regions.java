/*
 * Describes a region by id, title and a ctlat/ctlon coordinate pair, each bound by Gson to the
 * JSON key of the same name.
 */
package com.weltelin.RusCabDriver.model;

import com.google.gson.annotations.SerializedName;

public class Regions {
	@SerializedName("ctlat")
	private double ctlat;
	@SerializedName("ctlon")
	private double ctlon;
	/**
	 * Integer rather than int, so the id stays null when the key is absent.
	 */
	@SerializedName("id")
	private Integer id;
	@SerializedName("title")
	private String title;

	public double getCtlat() {
		return ctlat;
	}

	public double getCtlon() {
		return ctlon;
	}

	public Integer getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setCtlat(double ctlat) {
		this.ctlat = ctlat;
	}

	public void setCtlon(double ctlon) {
		this.ctlon = ctlon;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Returns the title, so printing or listing a Regions object shows its title, and a null title
	 * yields null.
	 */
	public String toString() {
		return this.getTitle();
	}
}

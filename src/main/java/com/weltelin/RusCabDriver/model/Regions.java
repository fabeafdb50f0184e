package com.weltelin.RusCabDriver.model;

import b.a.b.a.c_2;

public class Regions {
	@c_2("ctlat")
	private double ctlat;
	@c_2("ctlon")
	private double ctlon;
	/**
	 * This is a boxed Integer, so it can be null, while the coordinates default to 0.
	 */
	@c_2("id")
	private Integer id;
	@c_2("title")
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
	 * The title doubles as the display text, so this returns null when no title has been set.
	 */
	public String toString() {
		return this.getTitle();
	}
}

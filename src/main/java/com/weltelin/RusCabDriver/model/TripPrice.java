/*
 * A plain holder for a price result: price and base_price as ints, distance as a float, a point
 * count pntcount and an int error. Each field has a getter and setter that store values unchanged.
 */
package com.weltelin.RusCabDriver.model;

public class TripPrice {
	private int base_price;
	private float distance;
	private int error;
	private int pntcount;
	private int price;

	public int getBase_price() {
		return base_price;
	}

	public float getDistance() {
		return distance;
	}

	public int getError() {
		return error;
	}

	public int getPntcount() {
		return pntcount;
	}

	public int getPrice() {
		return price;
	}
	
	
	public void setBase_price(int base_price) {
		this.base_price = base_price;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setError(int error) {
		this.error = error;
	}

	public void setPntcount(int pntcount) {
		this.pntcount = pntcount;
	}

	public void setPrice(int price) {
		this.price = price;
	}
}

/*
 * Holds the options a trip is requested with (child count, comfort, comment, entrance and bonus
 * values) together with price, base price and length. Gson binds each annotated field to the JSON
 * key of the same name. clear() returns most fields to their starting values.
 */
package com.weltelin.RusCabDriver.model;

import com.google.gson.annotations.SerializedName;

public class TripParams {
	@SerializedName("childs")
	private int childs = 0;
	@SerializedName("comfort")
	private int comfort = 0;
	@SerializedName("comment")
	private String comment = "";
	@SerializedName("price")
	private int price = 0;
	@SerializedName("base_price")
	private int base_price = 0;
	@SerializedName("length")
	private float length = 0;
	@SerializedName("entrance")
	private int entrance = 0;
	private String tempComment;

	@SerializedName("bonuses")
	private int bonuses = 0;
	@SerializedName("paybonuses")
	private int paybonuses = 0;

	/**
	 * Resets every field to 0 or "" except paybonuses, which keeps its value. tempComment becomes
	 * "" here even though it starts as null.
	 */
	public void clear() {
		setPrice(0);
		setBase_price(0);
		setComfort(0);
		setComment("");
		setChilds(0);
		setLength(0);
		setEntrance(0);
		setTempComment("");
		setBonuses(0);
	}
	public int getBase_price() {
		return base_price;
	}


	public int getBonuses() {
		return bonuses;
	}


	public int getChilds() {
		return childs;
	}


	public int getComfort() {
		return comfort;
	}


	public String getComment() {
		return comment;
	}


	public int getEntrance() {
		return entrance;
	}


	public float getLength() {
		return length;
	}

	public int getPaybonuses() {
		return paybonuses;
	}

	public int getPrice() {
		return price;
	}

	public String getTempComment() {
		return tempComment;
	}

	public void setBase_price(int base_price) {
		this.base_price = base_price;
	}
	public void setBonuses(int bonuses) {
		this.bonuses = bonuses;
	}
	public void setChilds(int childs) {
		this.childs = childs;
	}
	public void setComfort(int comfort) {
		this.comfort = comfort;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}


	public void setEntrance(int entrance) {
		this.entrance = entrance;
	}
	public void setLength(float length) {
		this.length = length;
	}
	public void setPaybonuses(int paybonuses) {
		this.paybonuses = paybonuses;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setTempComment(String tempComment) {
		this.tempComment = tempComment;
	}
	
	
}

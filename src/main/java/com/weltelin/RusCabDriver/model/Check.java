/*
 * Check data read by Gson: id, price, bonuses, wait time and wait sum, all stored as long, each
 * with a plain getter and setter. bonuses stays 0 when the JSON has no such key.
 */
package com.weltelin.RusCabDriver.model;

import com.google.gson.annotations.SerializedName;

public class Check {
	@SerializedName("id")
	private long id;
	@SerializedName("price")
	private long price;
	@SerializedName("bonuses")
	private long bonuses = 0;
	@SerializedName("waittime")
	private long waittime;
	@SerializedName("waitsum")
	private long waitsum;

	public long getBonuses() {
		return bonuses;
	}

	public long getId() {
		return id;
	}

	public long getPrice() {
		return price;
	}
	
	public long getWaitsum() {
		return waitsum;
	}
	
	public long getWaittime() {
		return waittime;
	}

	public void setBonuses(long bonuses) {
		this.bonuses = bonuses;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPrice(long price) {
		this.price = price;
	}
	
	public void setWaitsum(long waitsum) {
		this.waitsum = waitsum;
	}
	
	public void setWaittime(long waittime) {
		this.waittime = waittime;
	}
}

package com.weltelin.RusCabDriver.model;

import b.a.b.a.c_2;

/**
 * All amounts are whole numbers held as long. waittime and waitsum are kept apart from price, and
 * nothing here adds them together.
 */
public class Check {
	@c_2("id")
	private long id;
	@c_2("price")
	private long price;
	@c_2("bonuses")
	private long bonuses = 0;
	@c_2("waittime")
	private long waittime;
	@c_2("waitsum")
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

	public void setId(long i) {
		this.id = i;
	}

	public void setPrice(long price) {
		this.price = price;
	}
	
	public void setWaitsum(long waits) {
		this.waitsum = waits;
	}
	
	public void setWaittime(long waitt) {
		this.waittime = waitt;
	}
}

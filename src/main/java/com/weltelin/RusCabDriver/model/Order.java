/*
 * Holds a base price, a price and a list of AddrPoint entries, with no accessors.
 */
package com.weltelin.RusCabDriver.model;

import java.util.List;

public class Order {
	private float base_price;
	private float price;
	private List<AddrPoint> points;
}

/*
 * A mutable model of a single trip order. It holds customer, driver and car ids; origin and
 * destination as address text, city id, x/y coordinates and optional AddrPoint objects; and cargo
 * fields, price, length, duration and a status code. Static helpers turn an AddrPoint into display
 * text and test whether a point is usable. ClearDestFrom and ClearDestTo each reset one end of the
 * route together with length, price and id. All other members are plain accessors with no
 * validation.
 */
package com.weltelin.RusCabDriver.model;

public class Trip {
	/**
	 * Codes 0 to 5 for the status field, although setStatus stores any int without checking it
	 * against them.
	 */
	public static final int TRIP_STATUS_PREV = 0;
	public static final int TRIP_STATUS_NEW = 1;
	public static final int TRIP_STATUS_DURING = 2;
	public static final int TRIP_STATUS_CANCEL = 3;
	public static final int TRIP_STATUS_DONE = 4;
	public static final int TRIP_STATUS_TAKEN = 5;
	private float base_price;
	private int car_id;
	private int childs = 0;
	private int class_auto;
	private String comment;
	private int customer_id;
	private String date_create;
	private String date_end;
	private String datetime_podacha;
	private String driverName;
	private int driver_id;
	private float duration;
	private String from_address;
	private int from_city;
	private String from_title_city;
	/**
	 * The from_x/from_y and to_x/to_y coordinates start at 0 and are set back to 0 by the clear
	 * methods.
	 */
	private double from_x = 0;
	private double from_y = 0;
	private String gruz_description;
	private int id;
	private int is_loader;
	private double length;
	private double minDuration;
	/**
	 * Optional structured endpoints that ClearDestFrom and ClearDestTo set to null, so anything
	 * reading them must allow null.
	 */
	private AddrPoint mPointA;
	private AddrPoint mPointB;
	private float price;
	private int foreign = 0;
	private String to_address;
	private int to_city;
	private double to_x = 0;
	private double to_y = 0;
	private String to_title_city;
	private int type_gruz;
	private String type_gruz_name;
	private String username;
	private int status;

	/**
	 * Stores 0 in type_gruz, is_loader and class_auto through their setters. Every other numeric
	 * field starts at 0, and every String and AddrPoint field at null.
	 */
	public Trip() {
		setType_gruz(0);
		setIs_loader(0);
		setClass_auto(0);
	}

	/**
	 * Returns true only if p is non-null, getAddrText gives a non-empty string, and getLat() and
	 * getLon() are both strictly positive. A point at 0,0 or with a negative coordinate fails even
	 * when it has an address.
	 */
	public static boolean checkPoint(AddrPoint p) {
		if (p == null)
			return false;
		String addr = getAddrText(p);
		if (addr != null && !"".equals(addr) && p.getLat() > 0 && p.getLon() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Builds display text for a point. With both street and house non-empty it gives "street
	 * house" and appends the title, unless the title already contains the street. Otherwise it
	 * returns the title as is, which may be null. For street "Main", house "12" and title
	 * "Springfield" the result is "Main 12 Springfield", and with title "Main St, Springfield" it
	 * is "Main 12". A null point gives an empty string.
	 */
	@Deprecated
	public static String getAddrText(AddrPoint point){
		if (point == null)
			return "";

		String street = point.getStname();
		String house = point.getHouse();
		String city = point.getTitle();
		String addr = "";

		// Both parts must be non-null and non-empty, so a missing house alone sends control to the
		// title-only branch.
		if (street != null && house != null && !street.isEmpty() && !house.isEmpty())
			addr = street + " " + house;
		else
			return point.getTitle();

		// Skip the title when it already contains the street, to avoid duplicates
		if ((city != null) && (city.indexOf(street) == -1))
		{
			addr += " " + city;
		}
		return addr;
	}
																					
																					
	
	/**
	 * Resets the origin: the address becomes "", city and x/y become 0, and pointA becomes null.
	 * Length, price and id are also zeroed, so after clearing either end those three read 0 until
	 * set again.
	 */
	public void ClearDestFrom() {
		setFrom_address("");
		setFrom_city(0);
		setFrom_x(0);
		setFrom_y(0);
		setLength(0);
		setPrice(0);
		setId(0);
		setPointA(null);
	}

	/**
	 * Mirrors ClearDestFrom for the destination fields and pointB, and zeroes length, price and id
	 * in the same way.
	 */
	public void ClearDestTo() {
		setTo_address("");
		setTo_city(0);
		setTo_x(0);
		setTo_y(0);
		setLength(0);
		setPrice(0);
		setId(0);
		setPointB(null);
	}

	public float getBase_price() {
		return base_price;
	}

	public int getCar_id() {
		return car_id;
	}

	public int getChilds() {
		return childs;
	}

	public int getClass_auto() {
		return class_auto;
	}

	public String getComment() {
		return comment;
	}

	public int getCustomer_id() {
		return customer_id;
	}

	public String getDate_create() {
		return date_create;
	}

	public String getDate_end() {
		return date_end;
	}

	public String getDatetime_podacha() {
		return datetime_podacha;
	}

	public String getDriverName() {
		return driverName;
	}

	public int getDriver_id() {
		return driver_id;
	}

	public float getDuration() {
		return duration;
	}

	public int getForeign() {
		return foreign;
	}
	
	public String getFrom_address() {
		return from_address;
	}

	public int getFrom_city() {
		return from_city;
	}

	public String getFrom_title_city() {
		return from_title_city;
	}

	public double getFrom_x() {
		return from_x;
	}

	public double getFrom_y() {
		return from_y;
	}

	public String getGruz_description() {
		return gruz_description;
	}

	public int getId() {
		return id;
	}

	public int getIs_loader() {
		return is_loader;
	}

	public double getLength() {
		return length;
	}

	public double getMinDuration() {
		return minDuration;
	}

	public AddrPoint getPointA() {
		return mPointA;
	}

	public AddrPoint getPointB() {
		return mPointB;
	}

	public float getPrice() {
		return price;
	}

	public int getStatus() {
		return status;
	}

	public String getTo_address() {
		return to_address;
	}

	public int getTo_city() {
		return to_city;
	}

	public String getTo_title_city() {
		return to_title_city;
	}

	public double getTo_x() {
		return to_x;
	}

	public double getTo_y() {
		return to_y;
	}

	public int getType_gruz() {
		return type_gruz;
	}

	public String getType_gruz_name() {
		return type_gruz_name;
	}

	public String getUsername() {
		return username;
	}

	public boolean isReadyForPriceCalc() {
		return false;
	}
	
	public boolean isReadyForStart() {
		return false;
	}
	
	public void setBase_price(float base_price) {
		this.base_price = base_price;
	}
	
	public void setCar_id(int car_id) {
		this.car_id = car_id;
	}
	
	public void setChilds(int childs) {
		this.childs = childs;
	}
	
	public void setClass_auto(int class_auto) {
		this.class_auto = class_auto;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}
	
	public void setDate_create(String date_create) {
		this.date_create = date_create;
	}
	
	public void setDate_end(String date_end) {
		this.date_end = date_end;
	}
	
	public void setDatetime_podacha(String datetime_podacha) {
		this.datetime_podacha = datetime_podacha;
	}
	
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	
	public void setDriver_id(int driver_id) {
		this.driver_id = driver_id;
	}
	
	public void setDuration(float duration) {
		this.duration = duration;
	}
	
	public void setForeign(int foreign) {
		this.foreign = foreign;
	}
	
	public void setFrom_address(String from_address) {
		this.from_address = from_address;
	}
	
	public void setFrom_city(int from_city) {
		this.from_city = from_city;
	}
	
	public void setFrom_title_city(String from_title_city) {
		this.from_title_city = from_title_city;
	}
	
	public void setFrom_x(double from_x) {
		this.from_x = from_x;
	}
	
	public void setFrom_y(double from_y) {
		this.from_y = from_y;
	}
	
	public void setGruz_description(String gruz_description) {
		this.gruz_description = gruz_description;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setIs_loader(int is_loader) {
		this.is_loader = is_loader;
	}
	
	public void setLength(double length) {
		this.length = length;
	}
	
	public void setMinDuration(double minDuration) {
		this.minDuration = minDuration;
	}
	
	public void setPointA(AddrPoint pointA) {
		this.mPointA = pointA;
	}

	public void setPointB(AddrPoint pointB) {
		this.mPointB = pointB;
	}
	
	public void setPrice(float price) {
		this.price = price;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	public void setTo_address(String to_address) {
		this.to_address = to_address;
	}

	public void setTo_city(int to_city) {
		this.to_city = to_city;
	}

	public void setTo_title_city(String to_title_city) {
		this.to_title_city = to_title_city;
	}

	public void setTo_x(double to_x) {
		this.to_x = to_x;
	}

	public void setTo_y(double to_y) {
		this.to_y = to_y;
	}

	public void setType_gruz(int type_gruz) {
		this.type_gruz = type_gruz;
	}
	
	public void setType_gruz_name(String type_gruz_name) {
		this.type_gruz_name = type_gruz_name;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
}

/*
 * Holds one user's profile as a plain data object that Gson can fill from JSON and write back out.
 * Fields tagged with SerializedName are matched to the JSON key named in the tag, so several Java
 * names differ from their keys. Untagged fields fall back to Gson's default of using the field
 * name itself. Every field has a plain getter and setter with no checks, so any caller can read or
 * overwrite any value, and nothing keeps the fields consistent with one another.
 */
package com.weltelin.RusCabDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class User {
    @SerializedName("username")
    private String username;
    /**
     * Boxed Integer, so it stays null when the JSON has no id, unlike the int fields below, which
     * read as 0 when their key is missing.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("surname")
    private String surname;
    @SerializedName("batkov")
    private String batkov;
    /**
     * Read from the key driver_id and exposed through getDriverId and setDriverId, which drop the
     * m prefix.
     */
    @SerializedName("driver_id")
    private String mDriverId;
    @SerializedName("img")
    private String img;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("email")
    private String email;
    /**
     * Starts at 1 rather than 0. The class has a no-argument constructor, so Gson runs this
     * initializer first, and a JSON object without a sex key leaves the value at 1.
     */
    @SerializedName("sex")
    private int sex = 1;
    @SerializedName("bal")
    private int bal;
    /**
     * The Java name is spelled birsday while the JSON key is birthday, so callers use getBirsday
     * and setBirsday.
     */
    @SerializedName("birthday")
    private String birsday;
    /**
     * Filled from the date_abonplata key and kept as the raw string, with no date parsing.
     */
    @SerializedName("date_abonplata")
    private String mMontlyPaymentDate;
    /**
     * Filled from type_pay and reached through getPaymentType and setPaymentType.
     */
    @SerializedName("type_pay")
    private String mPaymentType;
    @SerializedName("type_driver")
    private int type_driver;
    @SerializedName("city_id")
    private int city_id;
    @SerializedName("nic")
    private String nic;
    /**
     * cityName and regionName are read from the keys city and region, alongside the numeric
     * city_id.
     */
    @SerializedName("city")
    private String cityName;
    @SerializedName("region")
    private String regionName;
    /**
     * Kept as a String rather than a number, so callers must parse it before any arithmetic.
     */
    @SerializedName("rating")
    private String rating;
    /**
     * Has no SerializedName tag, so Gson maps it under its own field name, is_orders_view, and it
     * reads 0 when absent.
     */
    private int is_orders_view;

    @SerializedName("license")
    private String license;

    /**
     * This field and the ones below carry no tag, so Gson uses each field's own name as its JSON
     * key.
     */
    private String carName;
    private String carClass;

    /**
     * Unlike every other field here, holds a java.io.File rather than a string or number.
     */
    private File file;

    private String passportLink;
    private String registrationLink;
    private String driver_licenseLink;
    private String check_accountLink;
    private String carPhoto;
    private String wishes;
    private String is_orders_view_comment;
    private String status;

    public int getBal() {
        return bal;
    }

    public String getBatkov() {
        return batkov;
    }

    public String getBirsday() {
        return birsday;
    }

    public String getCarClass() {
        return carClass;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarPhoto() {
        return carPhoto;
    }

    public String getCheck_accountLink() {
        return check_accountLink;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getDriverId() {
        return mDriverId;
    }

    public String getDriver_licenseLink() {
        return driver_licenseLink;
    }

    public String getEmail() {
        return email;
    }

    public File getFile() {
        return file;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it into an int when no id was set
     * throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIs_orders_view() {
        return is_orders_view;
    }

    public String getIs_orders_view_comment() {
        return is_orders_view_comment;
    }

    public String getLicense() {
        return license;
    }

    public String getMontlyPaymentDate() {
        return mMontlyPaymentDate;
    }

    public String getName() {
        return name;
    }

    public String getNic() {
        return nic;
    }

    public String getPassportLink() {
        return passportLink;
    }

    public String getPaymentType() {
        return mPaymentType;
    }

    public String getRating() {
        return rating;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegistrationLink() {
        return registrationLink;
    }

    public int getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public String getSurname() {
        return surname;
    }

    public String getThumb() {
        return thumb;
    }

    public int getType_driver() {
        return type_driver;
    }

    public String getUsername() {
        return username;
    }

    public String getWishes() {
        return wishes;
    }

    public void setBal(int bal) {
        this.bal = bal;
    }

    public void setBatkov(String batkov) {
        this.batkov = batkov;
    }

    public void setBirsday(String birsday) {
        this.birsday = birsday;
    }

    public void setCarClass(String carClass) {
        this.carClass = carClass;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCarPhoto(String carPhoto) {
        this.carPhoto = carPhoto;
    }

    public void setCheck_accountLink(String check_accountLink) {
        this.check_accountLink = check_accountLink;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setDriver_licenseLink(String driver_licenseLink) {
        this.driver_licenseLink = driver_licenseLink;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setDriverId(String mDriverId) {
        this.mDriverId = mDriverId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_orders_view(int is_orders_view) {
        this.is_orders_view = is_orders_view;
    }

    public void setIs_orders_view_comment(String is_orders_view_comment) {
        this.is_orders_view_comment = is_orders_view_comment;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setMontlyPaymentDate(String mMontlyPaymentDate) {
        this.mMontlyPaymentDate = mMontlyPaymentDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNic(String nic) {
        this.nic = nic;
    }

    public void setPassportLink(String passportLink) {
        this.passportLink = passportLink;
    }

    public void setPaymentType(String mPaymentType) {
        this.mPaymentType = mPaymentType;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegistrationLink(String registrationLink) {
        this.registrationLink = registrationLink;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setType_driver(int type_driver) {
        this.type_driver = type_driver;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWishes(String wishes) {
        this.wishes = wishes;
    }
}

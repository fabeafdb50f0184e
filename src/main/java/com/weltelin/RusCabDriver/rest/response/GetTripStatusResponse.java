/*
 * Adds a trip status, an acceptance date in text and integer form, a rating id, a price and the
 * assigned car to the inherited error fields, with a getter and setter for each.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.google.gson.annotations.SerializedName;

import com.weltelin.RusCabDriver.model.Car;
import com.weltelin.RusCabDriver.rest.ApiConst;

public class GetTripStatusResponse extends BaseResponse {

    /**
     * The field initializers set the defaults. Gson builds the object through the no-arg
     * constructor, so keys missing from the JSON keep these values, such as the unknown-status
     * constant.
     */
    @SerializedName("status")
    int status = ApiConst.TRIP_UNKNOW;//код статуса поездки
    @SerializedName("date")
    private String date = "";//дата принятия заказа
    @SerializedName("datei")
    private int datei = 0;//время принятия заказа
    @SerializedName("rateid")
    private int rateid = 0;//Id завершённого заказа для оценки
    @SerializedName("price")
    private float price = 0;//отображаемая цена с точками
    @SerializedName("car")
    private Car car = null; //объект с информацией об авто, назначенном на заказ

    public Car getCar() {
        return car;
    }

    public String getDate() {
        return date;
    }

    public int getDatei() {
        return datei;
    }

    /**
     * Math.round rounds half up, so a price of 149.5 gives 150 and 149.4 gives 149.
     */
    public int getIntPrice() {
        return Math.round(price);
    }

    public float getPrice() {
        return price;
    }

    public int getRateid() {
        return rateid;
    }

    public int getStatus() {
        return status;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDatei(int datei) {
        this.datei = datei;
    }


    public void setPrice(float price) {
        this.price = price;
    }

    public void setRateid(int rateid) {
        this.rateid = rateid;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

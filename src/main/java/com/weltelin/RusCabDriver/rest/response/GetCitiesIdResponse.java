package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.Price;

/**
 * Departure and destination city ids with their price object; here the error field is named
 * errors.
 */
public class GetCitiesIdResponse {
    private int errors;//код ошибки
    private int from_city_id;//Id города отправления
    private int to_city_id;//ID города назначения
    private Price price;//PRICE Объект цены

    public int getErrors() {
        return errors;
    }

    public int getFrom_city_id() {
        return from_city_id;
    }

    public Price getPrice() {
        return price;
    }

    public int getTo_city_id() {
        return to_city_id;
    }
}

/*
 * Adds a city id and a city name to the inherited error fields; the getters keep the underscore
 * names.
 */
package com.weltelin.RusCabDriver.rest.response;

public class GetCityByPosResponse extends BaseResponse {

    private int city_id; //Id текущего города
    private String city_name;//Текущий город

    public int get_city_id() {
        return city_id;
    }

    public String get_city_name() {
        return city_name;
    }
}

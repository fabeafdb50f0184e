/*
 * Holds one city id and an error code stored in a field named errors.
 */
package com.weltelin.RusCabDriver.rest.response;

public class GetCityIDResponse {

    private int city_id; //id города
    private int errors; //error code

    public int getErrors() {
        return errors;
    }

    public int get_city_id() {
        return city_id;
    }
}

/*
 * Holds a list of the driver's cars, the id of the saved car and an error code, each with a getter
 * and setter. The accessor names keep the underscores of all_cars and car_id.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.AllCars;

import java.util.List;

public class SaveCarResponse {
    private List<AllCars> all_cars;//информация об авто водителя
    private int car_id;//ID сохраненного авто
    private int error;

    public List<AllCars> getAll_cars() {
        return all_cars;
    }

    public int getCar_id() {
        return car_id;
    }

    public int getError() {
        return error;
    }

    public void setAll_cars(List<AllCars> all_cars) {
        this.all_cars = all_cars;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public void setError(int error) {
        this.error = error;
    }
}

/*
 * Holds a car and an error code; unlike most responses here it has setters, so code can fill or
 * change both fields.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.Car;

public class CheckCarMainResponse {
    Car car;
    int error;

    public Car getCar() {
        return car;
    }

    public int getError() {
        return error;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public void setError(int error) {
        this.error = error;
    }
}

/*
 * Carries a login result: an error code, the user, an API token and an assigned car, each read
 * through a getter with no setter.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.Car;
import com.weltelin.RusCabDriver.model.User;

public class AuthorizationResponse {
    User data;
    int error; //error code
    String token;//api token

    Car car;

    public Car getCar() {
        return car;
    }

    public User getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getToken() {
        return token;
    }
}

/*
 * Carries user data, an error code and an API token, each exposed only through a getter with no
 * setter.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.User;

public class ConfirmSmsResponse {
    User data;
    int error; //error code
    String token;//api token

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

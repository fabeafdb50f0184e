/*
 * Holds user data, an error code and the isbl flag stored as an int, each read through a getter.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.User;

public class GetPofileDriverResponse {
    private User data;
    private int error; //код ошибки
    private int isbl; //заблокирован ли аккаунт

    public User getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public int getIsbl() {
        return isbl;
    }
}

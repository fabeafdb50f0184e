/*
 * Holds client user data, an error code and an API token, each with a getter and a setter.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.User;

public class SwitchToCustomerResponse {
    private User data;//объект клиента
    private int error;//Код ошибки 0-нет ошибок
    private String token;//api токен из авторизации клиента

    public User getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getToken() {
        return token;
    }

    public void setData(User data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    /**
     * setToken replaces the stored token reference, which is what getToken returns afterwards.
     */
    public void setToken(String token) {
        this.token = token;
    }
}

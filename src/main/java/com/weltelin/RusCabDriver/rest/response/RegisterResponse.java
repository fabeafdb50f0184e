/*
 * Holds an API token, a driver id, an SMS code, an rtoken string and three error fields: a numeric
 * code, a message and a reason. Every field has a getter and a setter.
 */
package com.weltelin.RusCabDriver.rest.response;

public class RegisterResponse {
    private String token;//токен для запсов к api
    private int id; //идентификатор водителя

    /**
     * errorMessage and reason are separate strings with no link to error, so either may be null
     * while error is set.
     */
    private String errorMessage;
    private int error; //Код ошибки
    private String reason; // Описание ошибки
    private String sms_code;
    private String rtoken;

    public int getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public String getRtoken() {
        return rtoken;
    }

    /**
     * getSms_code keeps the underscore of the field name.
     */
    public String getSms_code() {
        return sms_code;
    }

    public String getToken() {
        return token;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRtoken(String rtoken) {
        this.rtoken = rtoken;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    public void setToken(String token) {
        this.token = token;
    }

}

/*
 * Shared error code and error text that subclasses inherit; getErrString returns the errText
 * field.
 */
package com.weltelin.RusCabDriver.rest.response;

public class BaseResponse {
    private int error;//код ошибки
    private String errText;//сообщение с ошибкой

    public String getErrString() {
        return errText;
    }

    public int getError() {
        return error;
    }

}

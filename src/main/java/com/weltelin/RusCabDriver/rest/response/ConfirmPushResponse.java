/*
 * Has the same error code and error text pair as BaseResponse, but declares it itself rather than
 * inheriting it.
 */
package com.weltelin.RusCabDriver.rest.response;

public class ConfirmPushResponse {
    private int error;//код ошибки
    private String errText;//сообщение с ошибкой

    public String getErrString() {
        return errText;
    }

    public int getError() {
        return error;
    }
}

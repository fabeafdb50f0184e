/*
 * Holds one other-parameters object and an error code; getData returns null if the object was
 * never set.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.OtherParams;

public class GetOtherParamsResponse {
    private OtherParams data;//OTHER_PARAMS Другие настройки водителя
    private int error;//error code

    public OtherParams getData() {
        return data;
    }

    public int getError() {
        return error;
    }
}

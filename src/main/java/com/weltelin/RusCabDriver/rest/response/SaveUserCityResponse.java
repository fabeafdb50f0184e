package com.weltelin.RusCabDriver.rest.response;

/**
 * Only the inherited error code and message apply to this reply.
 */
public class SaveUserCityResponse extends BaseResponse {

    //Метод не имеет своих полей результата
}

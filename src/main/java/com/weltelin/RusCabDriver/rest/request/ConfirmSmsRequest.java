/*
 * Builds the ConfirmSms parameters: an SMS code, a phone, an int id and an rtoken, sent with a
 * fixed signatura and no session token.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class ConfirmSmsRequest extends BaseRequest {
    private final static String NAME = "ConfirmSms";

    public ConfirmSmsRequest(String sms_code, String phone, int id,String rtoken) {
        super(NAME);
        this.sms_code = sms_code;
        this.phone = phone;
        this.id = id;
        this.rtoken = rtoken;
    }

    public String sms_code;
    public String phone;
    public int id;
    public String rtoken;

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();
        if (map == null) {
            map = new HashMap<>();
        }
        // The constructor's four values map one to one onto keys of the same name; null strings
        // are stored as null values, since HashMap allows them.
        map.put("signatura", "YOUR_API_SIGNATURE");
        map.put("sms_code", sms_code);
        map.put("phone", phone);
        map.put("id", id);
        map.put("rtoken", rtoken);
        return map;
    }
}

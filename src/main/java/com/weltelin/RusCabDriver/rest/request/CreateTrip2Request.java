/*
 * Builds the createTrip2 parameters for an existing trip id: token, price, comment and an optional
 * datetime_podacha.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class CreateTrip2Request extends BaseRequest {
    private final static String NAME = "createTrip2";

    public CreateTrip2Request(String token,int id,float price,String comment,
                              String datetime_podacha) {
        super(NAME);
        this.token = token;
        this.id = id;
        this.price = price;
        this.comment = comment;
        this.datetime_podacha = datetime_podacha;
    }

    private String token;
    private int id;
    private float price;
    private String comment;
    private String datetime_podacha;


    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();
        if (map == null){
            map = new HashMap<>();
        }
        map.put("token",token);
        map.put("trip_id",id);
        // price is boxed to a Float; comment is put even when null, because HashMap stores null
        // values.
        map.put("price",price);
        map.put("comment",comment);
        // datetime_podacha is the only optional entry. When it is null the key is left out, so the
        // map holds only build, token, trip_id, price and comment.
        if(datetime_podacha!=null)
            map.put("datetime_podacha",datetime_podacha);
        return map;
    }
}

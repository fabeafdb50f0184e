/*
 * Builds a "register" call from full account details: city, username, account type, password with
 * its repeat, email and, for one type only, a payment type. The values are copied into public
 * fields and, when the map is built, nested under RegisterForm[...] keys beside a signatura string
 * and a device code that defaults to 2.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public class Old_RegisterRequest extends BaseRequest {

    private static final String NAME = "register";

    public String signatura = "YOUR_API_SIGNATURE";
    public int city_id;
    public String username;
    public int type;
    public int device = 2;
    public String password;
    public String password_repeat;
    public String email;
    public int type_pay;

    public Old_RegisterRequest(int city_id, String username, int type, String password, String password_repeat, String email, int type_pay) {
        super(NAME);
        this.city_id = city_id;
        this.username = username;
        this.type = type;
        this.password = password;
        this.password_repeat = password_repeat;
        this.email = email;
        this.type_pay = type_pay;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        // signatura is a public field, so a caller may replace it before getRequestMap runs.
        map.put("signatura", signatura);

        map.put("RegisterForm[city_id]", city_id);
        map.put("RegisterForm[username]", username);
        map.put("RegisterForm[type]", type);
        map.put("RegisterForm[device]", device);

        // Both password values are sent as given; nothing here compares them.
        map.put("RegisterForm[password]", password);
        map.put("RegisterForm[password_repeat]", password_repeat);
        map.put("RegisterForm[email]", email);
        // Payment type is only added for type 2: with type 2 and type_pay 1 the map gains
        // RegisterForm[type_pay]=1, while with type 1 this code adds no such key and type_pay is
        // ignored.
        if (type == 2) {
            map.put("RegisterForm[type_pay]", type_pay);
        }
        return map;
    }
}

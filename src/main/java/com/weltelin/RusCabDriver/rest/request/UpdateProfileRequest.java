/*
 * Builds the "updateProfile" call by flattening a User into User[...] keys beside the token and a
 * separate "file" entry. Every getter runs when the map is built, not at construction, so edits to
 * the User between the two are what get sent.
 */
package com.weltelin.RusCabDriver.rest.request;

import com.weltelin.RusCabDriver.model.User;

import java.util.HashMap;
import java.util.Map;

public class UpdateProfileRequest extends BaseRequest {

    private static final String NAME = "updateProfile";

    public String token;
    public User user;

    public UpdateProfileRequest(String token, User user) {
        super(NAME);
        this.token = token;
        this.user = user;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("token", token);

        // user must not be null here, since each getter call would throw NullPointerException.
        map.put("User[username]", user.getUsername());
        map.put("User[name]", user.getName());
        map.put("User[surname]", user.getSurname());
        map.put("User[img]", user.getImg());
        map.put("User[email]", user.getEmail());
        map.put("User[batkov]", user.getBatkov());
        // Sex and type_driver are not sent raw: each has 1 added to its getter's value before it
        // is put.
        map.put("User[sex]", user.getSex() + 1);
        map.put("User[birsday]", user.getBirsday());
        map.put("User[type_driver]", user.getType_driver() + 1);
        map.put("User[rating]", user.getRating());
        map.put("User[thumb]", user.getThumb());
        map.put("User[city_id]", user.getCity_id());
        map.put("User[license]", user.getLicense());
        map.put("User[bal]", user.getBal());
        map.put("User[nic]", user.getNic());

        // The file value sits at the top level under "file", outside the User[...] group.
        map.put("file", user.getFile());

        return map;
    }
}

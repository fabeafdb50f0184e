/*
 * Base for the request classes: stores the call name passed by the subclass constructor, and
 * starts each new parameter map with build set to 32, which subclasses then extend.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest {
    private String name;

    public BaseRequest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("build",32);
        return map;
    }
}

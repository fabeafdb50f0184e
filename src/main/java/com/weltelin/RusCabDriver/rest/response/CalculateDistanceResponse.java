/*
 * Mirrors a distance reply as a list of legs, each with a distance and a duration that hold a
 * numeric value and a text form.
 */
package com.weltelin.RusCabDriver.rest.response;

import java.util.List;

public class CalculateDistanceResponse {

    public List<MyRoute> legs;

    public static class MyRoute {
        public RouteDistance distance;
        public RouteDuration duration;

        public static class RouteDistance {
            public int value;
            public String text;
        }

        public static class RouteDuration {
            public int value;
            public String text;
        }
    }
}

/*
 * Names the trip status codes as int constants: steps 0 through 6, plus two values set well above
 * that range so they never clash with the steps.
 */
package com.weltelin.RusCabDriver.rest;

public class ApiConst {
    public static final int TRIP_NEW = 0;
    public static final int TRIP_TAKEN = 1;
    public static final int TRIP_COMING = 2;
    public static final int TRIP_ATPOS = 3;
    public static final int TRIP_DURING = 4;
    public static final int TRIP_CUSTCOMEOUT = 5;
    public static final int TRIP_DONE = 6;

    public final static int TRIP_NOTRIP = 0xFE;
    public final static int TRIP_UNKNOW = 0xFD;

}

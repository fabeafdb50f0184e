/*
 * Holds an address-point lookup result: an error code, a list of points and a count of them.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.AddrPoint;

import java.util.List;

public class AddrPointResponse {

    int error; //error code
    List<AddrPoint> points;// array of adress objects
    int count;//count objects

    /**
     * count is stored on its own and is never checked against the list size.
     */
    public int getCount() {
        return count;
    }

    public List<AddrPoint> getData() {
        return points;
    }

    public int getError() {
        return error;
    }
}

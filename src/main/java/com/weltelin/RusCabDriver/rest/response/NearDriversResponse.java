/*
 * Holds an ArrayList of nearby cars and an error code; getData returns the stored ArrayList with
 * its concrete type.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.CarNear;

import java.util.ArrayList;

public class NearDriversResponse {
    private ArrayList<CarNear> data;//массив авто поблизости
    private int error; //код ошибки

    public ArrayList<CarNear> getData() {
        return data;
    }

    public int getError() {
        return error;
    }
}

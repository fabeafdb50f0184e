/*
 * Mutable pair of a car model string and an integer distance, set in the constructor and
 * changeable through setters.
 */
package com.weltelin.RusCabDriver.model;

public class NearestCar {
    private String mModel;
    private int distance;


    public NearestCar(String model, int distance) {
        this.mModel = model;
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }

    public String getModel() {
        return mModel;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setModel(String model) {
        this.mModel = model;
    }
}

/*
 * A read-only pair of a title string and an int value, since no setter or constructor assigns
 * either field.
 */
package com.weltelin.RusCabDriver.model;

public class PriceGruz {
    private String title;
    private int value;

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Plain holder with no Gson keys, filled column by column through its setters. The test tells
 * stored notifications apart by text2.
 */
package com.weltelin.RusCabDriver.model;

/**
 * One row of the notifications table.
 */
public class OneNotify {
    private int id;
    private int type;
    /**
     * Kept as text. The test writes it in the form yyyy-MM-dd HH:mm:ss.
     */
    private String dt;
    private String text1;
    private String text2;

    public int getId() {
        return id;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }
}

/*
 * Gson model of one chat message. It is also built locally, through its constructor, for a message
 * the user writes.
 */
package com.weltelin.RusCabDriver.model;

import com.google.gson.annotations.SerializedName;

public class Chat {
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("text")
    private String text;
    /**
     * A boxed Long, so callers of getDate must allow for null.
     */
    @SerializedName("date")
    private Long date;
    /**
     * Any value other than 1, including the 0 a locally built message starts with, reads as false
     * through isMymessage.
     */
    @SerializedName("mymessage")
    private int mymessage;

    /**
     * A locally written message is dated now, in milliseconds like the server's dates.
     */
    public Chat(String name, String text) {
        this.name = name;
        this.text = text;
        this.date = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    /**
     * The local constructor sets no phone, so getPhone returns null for such messages.
     */
    public String getPhone() {
        return phone;
    }

    public String getText() {
        return text;
    }

    public Long getDate() {
        return date;
    }

    public boolean isMymessage() {
        return mymessage == 1;
    }

    public void setMymessage(int mymessage) {
        this.mymessage = mymessage;
    }
}

/*
 * Holds a count and a list of chat messages with an error code, which lives in a field named
 * errors and is read through getErrors.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.Chat;

import java.util.List;

public class ChatDriverResponse {

    private int count;//количество сообщений
    private List<Chat> data;//массив сообщений

    int errors; //error code

    public int getCount() {
        return count;
    }

    public List<Chat> getData() {
        return data;
    }

    public int getErrors() {
        return errors;
    }
}

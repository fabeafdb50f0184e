/*
 * Holds a list of support chats and an error code. The field is an ArrayList and getData returns
 * it typed as List, while setData still needs an ArrayList.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.SupportChat;

import java.util.ArrayList;
import java.util.List;

public class GetSupportResponse {
    private ArrayList<SupportChat> data;//список чатов
    private int error;

    public List<SupportChat> getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public void setData(ArrayList<SupportChat> data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }
}

/*
 * Holds one documents object and an error code; doc is null and error 0 until assigned.
 */
package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.Documents;

public class DocumentsResponse {
    private Documents doc;
    private int error;

    public Documents getDoc() {
        return doc;
    }

    public int getError() {
        return error;
    }
}

/*
 * Prepares a documents call with the token, a document name and the File itself. The File object
 * is put into the map as it is, and nothing here reads or encodes its contents.
 */
package com.weltelin.RusCabDriver.rest.request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DocumentsRequest extends BaseRequest{

    private static final String NAME = "documents";

    public String token;
    public File doc;
    public String docname;

    public DocumentsRequest(String token, File doc, String docName) {
        super(NAME);
        this.token = token;
        this.doc = doc;
        this.docname = docName;

    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = super.getRequestMap();

        // A null base map is replaced by an empty HashMap before the three keys are added.
        if (map == null) map = new HashMap<>();
        map.put("token", token);
        map.put("file", doc);
        map.put("docname", docname);


        return map;
    }

}

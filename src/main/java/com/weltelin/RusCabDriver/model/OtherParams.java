/*
 * Holds car option lists: classa as a list of CarParametrs, and body and gruz as lists of string
 * lists. The getters return the stored list objects, and the setters replace them.
 */
package com.weltelin.RusCabDriver.model;

import java.util.List;

public class OtherParams {
    private List<CarParametrs> classa;
    private List<List<String>> body;
    private List<List<String>> gruz;

    public List<List<String>> getBody() {
        return body;
    }

    public List<CarParametrs> getClassa() {
        return classa;
    }

    public List<List<String>> getGruz() {
        return gruz;
    }

    public void setBody(List<List<String>> body) {
        this.body = body;
    }

    public void setClassa(List<CarParametrs> classa) {
        this.classa = classa;
    }

    public void setGruz(List<List<String>> gruz) {
        this.gruz = gruz;
    }
}

/*
 * A title and text pair fixed by the constructor; being Serializable, a Tip can go anywhere Java
 * serialization is used.
 */
package com.beltera.mcs.model;

public class Tip implements java.io.Serializable {

    private String title;
    private String text;

    public Tip(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}

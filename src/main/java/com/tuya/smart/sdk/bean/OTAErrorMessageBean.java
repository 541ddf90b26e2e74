/*
 * Holds the title and text of a failed upgrade's message as two strings, each stored and returned
 * as given through its own getter and setter.
 */
package com.tuya.smart.sdk.bean;

/**
 * A failed upgrade's message: title and text.
 */
public class OTAErrorMessageBean {
    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Event carrying one text value, fixed at construction.
 */
package com.tuya.smart.country.select.event;

public class CountrySelectEventModel {
    private final String text;

    public CountrySelectEventModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

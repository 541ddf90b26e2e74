package com.tuyasmart.stencil.bean;

import java.util.List;

/**
 * A choice that an H5 panel asks the user for (alertPickerView): a title, the keys with their
 * shown titles, and the key chosen at first.
 */
public class AlertPickBean {
    private String title;
    private List<String> keys;
    private List<String> titles;
    private String selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}

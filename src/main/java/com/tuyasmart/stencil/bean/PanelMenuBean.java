package com.tuyasmart.stencil.bean;

/**
 * One entry of a device panel's menu: its id (what a choice reports) and the string resource of its name.
 */
public class PanelMenuBean {
    private int id;
    private int stringId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStringId() {
        return stringId;
    }

    public void setStringId(int stringId) {
        this.stringId = stringId;
    }
}

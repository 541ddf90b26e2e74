package com.tuya.smart.scenewidget.bean;

/**
 * What a tap on a widget item sends: the scene to run.
 */
public class ShortcutCommandBean {
    private String id;

    public ShortcutCommandBean() {
    }

    public ShortcutCommandBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ShortcutCommandBean{id='" + id + "'}";
    }
}

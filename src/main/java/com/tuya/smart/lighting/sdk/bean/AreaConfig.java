package com.tuya.smart.lighting.sdk.bean;

/**
 * One area level a project type offers (e.g. building, floor, room), from the project config.
 */
public class AreaConfig {
    private int id;
    private String name;
    private String iconUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}

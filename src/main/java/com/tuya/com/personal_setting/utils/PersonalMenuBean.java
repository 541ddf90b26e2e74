package com.tuya.com.personal_setting.utils;

/**
 * One entry of a menu in assets/configList.json: its type, title, icon name, row height, route url
 * and, for a divider, the types it stands beside.
 */
public class PersonalMenuBean {
    private String type;
    private String title;
    private String icon;
    private int height;
    private String url;
    private String[] bindTypes;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String[] getBindTypes() {
        return bindTypes;
    }

    public void setBindTypes(String[] bindTypes) {
        this.bindTypes = bindTypes;
    }
}

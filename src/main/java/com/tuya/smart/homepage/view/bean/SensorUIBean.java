package com.tuya.smart.homepage.view.bean;

/**
 * One sensor reading shown on a device item: its icon-font name and its displayed value.
 */
public class SensorUIBean {
    private String icon;
    private String content;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

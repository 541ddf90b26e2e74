package com.tuya.smart.commonbiz.bean;

/**
 * A data point shown on a device card: its icon font and its status text.
 */
public class DpDisplayBean {
    private String iconFont;
    private String displayStatus;

    public String getIconFont() {
        return iconFont;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }
}

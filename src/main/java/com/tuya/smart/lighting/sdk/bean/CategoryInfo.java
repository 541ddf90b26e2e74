/*
 * Holds one category's name, icon address and device amount, filled through setters. amount stays
 * 0 and the text fields stay null until set.
 */
package com.tuya.smart.lighting.sdk.bean;

/**
 * Number of devices of one category in a project.
 */
public class CategoryInfo {
    private String name;
    private String iconUrl;
    private int amount;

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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}

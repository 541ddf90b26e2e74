/*
 * Holds one row's display data in a plain mutable bean of getter and setter pairs, with no logic.
 * Everything starts at null, 0 or false except enable, which starts true.
 */
package com.tuya.smart.uispecs.component.controller;

/**
 * One row of a hierarchy (area, device, category) selection list: what it shows, its state, and
 * the source object in its tag.
 */
public class HierarchyDataBean {
    private String name;
    private String iconUrl;
    private int rightIconResId;
    /**
     * Holds whatever object the row stands for; readers must cast it to the type the caller
     * stored.
     */
    private Object tag;
    /**
     * A plain int that this bean never interprets.
     */
    private int type;
    /**
     * Only stored here; nothing in the bean keeps other rows in step.
     */
    private boolean checked;
    /**
     * The only flag that defaults to true, so rows are enabled unless a caller turns them off.
     */
    private boolean enable = true;
    private boolean showCount;
    private boolean showOffLine;
    /**
     * Stored as given, with no link to showCount inside this bean.
     */
    private int clientCount;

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

    public int getRightIconResId() {
        return rightIconResId;
    }

    public void setRightIconResId(int rightIconResId) {
        this.rightIconResId = rightIconResId;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isShowCount() {
        return showCount;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public boolean isShowOffLine() {
        return showOffLine;
    }

    public void setShowOffLine(boolean showOffLine) {
        this.showOffLine = showOffLine;
    }

    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }
}

/*
 * Plain data holder with getters and setters only. Both booleans start as false, so a device
 * counts as unchecked and offline until the code that fills the list sets them.
 */
package com.tuya.smart.android.device.bean;

/**
 * A device that can join a controller's group, checked when it is in it.
 */
public class GroupDeviceRespBean {
    private String devId;
    private String name;
    private String iconUrl;
    private String productId;
    private String nodeId;
    /**
     * False until set, so a device is shown outside the group unless setChecked(true) is called
     * for it.
     */
    private boolean checked;
    private boolean online;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}

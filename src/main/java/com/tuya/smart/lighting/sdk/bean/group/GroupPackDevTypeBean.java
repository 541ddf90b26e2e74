package com.tuya.smart.lighting.sdk.bean.group;

/**
 * A device type (top category) that an area's group packs can hold, as the cloud lists it.
 */
public class GroupPackDevTypeBean {
    private String code;
    private String name;
    private String iconUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

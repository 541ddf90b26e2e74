package com.tuyasmart.stencil.bean;

import java.io.Serializable;

/**
 * A device condition of a scene as its row shows it: the device, title, subtitle (the value checked), icon and a status note (offline ...).
 */
public class SceneDeviceConditionBean implements Serializable {
    private String devId;
    private String title;
    private String subTitle;
    private String iconUrl;
    private String status;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

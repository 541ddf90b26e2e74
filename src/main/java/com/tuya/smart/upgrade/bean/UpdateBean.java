package com.tuya.smart.upgrade.bean;

/**
 * A newer release of the app, as the cloud offers it: its version, where its package is
 * downloaded from and what it brings.
 */
public class UpdateBean {
    private String version;
    private String url;
    private String desc;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

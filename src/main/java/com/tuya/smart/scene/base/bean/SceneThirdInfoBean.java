package com.tuya.smart.scene.base.bean;

/**
 * A third-party service the account can use, by its name key, with its address.
 */
public class SceneThirdInfoBean {
    private String nameKey;
    private String url;

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

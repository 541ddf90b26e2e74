package com.tuya.sdk.user.bean;

/**
 * The key that the cloud gives for a checked password; account removal takes it in place of the
 * password.
 */
public class KeyBean {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

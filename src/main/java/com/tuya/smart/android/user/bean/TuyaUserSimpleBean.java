package com.tuya.smart.android.user.bean;

/**
 * The short answer to a registration: the new account's uid and name.
 */
public class TuyaUserSimpleBean {
    private String uid;
    private String username;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

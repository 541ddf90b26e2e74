package com.tuya.smart.login_finger_login_api.bean;

/**
 * The account last logged in with, as the fingerprint login keeps it.
 */
public class FingerUser {
    private String uid;
    private String userName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

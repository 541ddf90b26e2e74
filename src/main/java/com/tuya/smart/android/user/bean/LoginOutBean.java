package com.tuya.smart.android.user.bean;

/**
 * Why the cloud ended a session: type, where it came from (modifyPwd, applyLogout, ...) and extra data.
 */
public class LoginOutBean {
    private String type;
    private String from;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

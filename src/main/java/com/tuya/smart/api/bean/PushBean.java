package com.tuya.smart.api.bean;

/**
 * A parsed push message; ct is its content.
 */
public class PushBean {
    private String ct;

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }
}

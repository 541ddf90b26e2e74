/*
 * Keeps the push switch as a string rather than a boolean, so callers must compare it against "1"
 * and "0" themselves.
 */
package com.tuya.smart.sdk.bean.push;

/**
 * The account's push switch: "1" on, "0" off.
 */
public class PushStatusBean {
    private String isPushEnable;

    public String getIsPushEnable() {
        return isPushEnable;
    }

    public void setIsPushEnable(String isPushEnable) {
        this.isPushEnable = isPushEnable;
    }
}

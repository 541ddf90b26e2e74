package com.tuya.smart.cmccsso.bean;

/**
 * The carrier SDK's answer; its result code tells success from failure.
 */
public class PhoneInfoBean {
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}

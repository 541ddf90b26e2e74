package com.tuya.sdk.ble.core.connect.bean;

/**
 * The cloud's key for a first pairing of a Bluetooth device by its uuid (the key shared with the
 * device, and the random that goes with it), or the reason it refuses the device.
 */
public class AuthKeyBean {
    public String encryptedAuthKey;
    public String random;
    private String devId;
    private String name;
    private String iconUrl;
    private String errorCode;
    private String errorMsg;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}

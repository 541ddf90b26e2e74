/*
 * A plain holder with one getter and one setter per field and no checks. Any field left unset by
 * whoever fills it stays null.
 */
package com.tuya.sdk.ble.core.bean;

/**
 * The cloud's answer to activating a Bluetooth device: the device, its keys, or the error that
 * refused it.
 */
public class BLEActiveBean {
    private String devId;
    private String name;
    private String iconUrl;
    /**
     * localKey and beaconKey are stored as the strings given; this class neither checks nor
     * decodes them.
     */
    private String localKey;
    private String beaconKey;
    /**
     * errorCode is a String rather than an int like the codes in GattCode, so comparing it with
     * those codes needs a conversion.
     */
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

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getBeaconKey() {
        return beaconKey;
    }

    public void setBeaconKey(String beaconKey) {
        this.beaconKey = beaconKey;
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

/*
 * A plain holder filled once per device. BindSuccessFragment treats a row as refused when
 * errorCode is non-empty. It then shows failStatus as the row's status and disables the row's name
 * field.
 */
package com.tuya.smart.activator.bind.success.bean;

/**
 * One row of the bind-success page: a paired device, or a refused one with its error.
 */
public class DevConfigFacadeBean {
    private String devId;
    private String iconUrl;
    private String name;
    private String devUUID;
    /**
     * The text shown for a refused row. Paired rows show a fixed success string instead.
     */
    private String failStatus;
    /**
     * Null or empty marks a paired device; any other value marks a refused one, whatever the code
     * is.
     */
    private String errorCode;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevUUID() {
        return devUUID;
    }

    public void setDevUUID(String devUUID) {
        this.devUUID = devUUID;
    }

    public String getFailStatus() {
        return failStatus;
    }

    public void setFailStatus(String failStatus) {
        this.failStatus = failStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}

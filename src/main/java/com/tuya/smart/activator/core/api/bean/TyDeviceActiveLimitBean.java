/*
 * Holds one refused device's details as plain mutable fields with paired getters and setters;
 * nothing is checked, so any field stays null until its setter runs.
 */
package com.tuya.smart.activator.core.api.bean;

import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;

/**
 * A device that pairing found but may not bind (already bound, over a limit): the cloud's answer, parsed from the error message.
 */
public class TyDeviceActiveLimitBean {
    private String id;
    private String uuid;
    private String name;
    private String iconUrl;
    /**
     * Named errorCode and errorMsg here but errCode and errMsg in TyDeviceActiveErrorBean, so code
     * copying between the two beans must map the names by hand.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * The pairing mode that was running when the device was refused; null if no setter ran.
     */
    private TyDeviceActiveModeEnum mode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public TyDeviceActiveModeEnum getMode() {
        return mode;
    }

    public void setMode(TyDeviceActiveModeEnum mode) {
        this.mode = mode;
    }
}

package com.tuya.smart.activator.core.api.bean;

import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;

/**
 * Why a pairing failed, in which mode, and whether it may be tried again.
 */
public class TyDeviceActiveErrorBean {
    private String id;
    private String errCode;
    private String errMsg;
    private TyDeviceActiveModeEnum mode;
    private boolean canRetry;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public TyDeviceActiveModeEnum getMode() {
        return mode;
    }

    public void setMode(TyDeviceActiveModeEnum mode) {
        this.mode = mode;
    }

    public boolean isCanRetry() {
        return canRetry;
    }

    /** Kotlin callers read and set it as the property canRetry. */
    public boolean getCanRetry() {
        return canRetry;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }
}

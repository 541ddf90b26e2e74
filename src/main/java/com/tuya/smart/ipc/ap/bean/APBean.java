package com.tuya.smart.ipc.ap.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The camera's hotspot (AP mode) as its data point tells it: whether it is in AP mode, the
 * hotspot's name and password, its state, and the result of the last switch.
 */
public class APBean {

    @JSONField(name = "ap_enable")
    private int apEnable;
    @JSONField(name = "ap_ssid")
    private String apssid;
    @JSONField(name = "ap_pwd")
    private String appwd;
    @JSONField(name = "is_ap")
    private int isAp;
    @JSONField(name = "ap_status")
    private int apStatus;
    private int errcode;

    public int getApEnable() {
        return apEnable;
    }

    public void setApEnable(int apEnable) {
        this.apEnable = apEnable;
    }

    public String getApssid() {
        return apssid;
    }

    public void setApssid(String apssid) {
        this.apssid = apssid;
    }

    public String getAppwd() {
        return appwd;
    }

    public void setAppwd(String appwd) {
        this.appwd = appwd;
    }

    public int getIsAp() {
        return isAp;
    }

    public void setIsAp(int isAp) {
        this.isAp = isAp;
    }

    public int getApStatus() {
        return apStatus;
    }

    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
}

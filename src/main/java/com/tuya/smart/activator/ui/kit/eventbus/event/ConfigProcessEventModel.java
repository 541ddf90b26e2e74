/*
 * Event payload describing the outcome of one device activation: status, error code and message,
 * uuid, device id, name and an optional limit bean. All fields are set once in the constructor and
 * have no setters. CONFIG_STATUS maps ints to outcomes: 1 means SUCCESS and 2 means FAIL.
 */
package com.tuya.smart.activator.ui.kit.eventbus.event;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;

public class ConfigProcessEventModel {
    private CONFIG_STATUS mConfigStatus;
    private String mMsg;
    private String mCode;
    private String mUUID;
    private String mDevId;

    public TyDeviceActiveLimitBean getErrorBean() {
        return errorBean;
    }

    private TyDeviceActiveLimitBean errorBean;

    private String deviceName;

    /**
     * The first three arguments are all Strings (devId, uuid, deviceName), so callers can swap
     * them without any compile error.
     */
    public ConfigProcessEventModel(String devId, String uuid, String deviceName, CONFIG_STATUS status, String code, String msg, TyDeviceActiveLimitBean limitBean) {
        this.mConfigStatus = status;
        this.mMsg = msg;
        this.mCode = code;
        this.errorBean = limitBean;
        this.mUUID = uuid;
        this.mDevId = devId;
        this.deviceName = deviceName;
    }

    /**
     * Only 1 maps to SUCCESS; every other value becomes FAIL. For example, generate(1) gives
     * SUCCESS, while generate(0) and generate(2) both give FAIL.
     */
    public static CONFIG_STATUS generate(int status){
        if (status == CONFIG_STATUS.SUCCESS.getStatus()){
            return CONFIG_STATUS.SUCCESS;
        }else {
            return CONFIG_STATUS.FAIL;
        }
    }

    public CONFIG_STATUS getConfigStatus() {
        return mConfigStatus;
    }



    public String getMsg() {
        return mMsg;
    }

    public String getUUID() {
        return mUUID;
    }

    public String getDevId() {
        return mDevId;
    }


    public String getDeviceName() {
        return deviceName;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        // Leaves out mCode, deviceName and errorBean, so logs built from it do not show the error
        // code.
        return "ConfigProcessEventModel{" +
                "mConfigStatus=" + mConfigStatus +
                ", mMsg='" + mMsg + '\'' +
                ", mUUID='" + mUUID + '\'' +
                ", mDevId='" + mDevId + '\'' +
                '}';
    }

    public enum CONFIG_STATUS {
        SUCCESS(1), FAIL(2);

        int status;

        CONFIG_STATUS(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

}

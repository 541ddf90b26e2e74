/*
 * Event telling a listener which provisioning screen or result to switch to, using an int code and
 * an optional Bundle. The codes are grouped by thousands: 1xxx for EZ, 2xxx for AP, 3xxx for QC,
 * 4xxx for QR code, 5001 for GPRS and 6001 for NB-IoT. The EXTRA_KEY constants name the Bundle
 * entries for SSID, password, uuid and token. Both fields can be changed after construction
 * through the setters.
 */
package com.tuya.smart.activator.ui.kit.eventbus.model;

import android.os.Bundle;

public class DevConfigSwitchFragmentEventModel {
    /**
     * Keys only; this class never reads or writes them, so the sender and receiver must agree on
     * which ones a given code carries.
     */
    public static final String EXTRA_KEY_SSID = "extra_key_ssid";
    public static final String EXTRA_KEY_PWD = "extra_key_pwd";
    public static final String EXTRA_KEY_UUID = "extra_key_uuid";
    public static final String EXTRA_KEY_TOKEN = "extra_key_token";

    public static final int SWITCH_TO_EZ_DEV_ADD_SUCCESS = 1001;
    public static final int SWITCH_TO_EZ_DEV_FAILURE = 1002;
    public static final int SWITCH_TO_EZ_CONFIG_PAGE = 1003;
    public static final int EZ_WIFI_INFO_NEXT = 1004;

    public static final int SWITCH_TO_AP_DEV_ADD_SUCCESS = 2001;
    public static final int SWITCH_TO_AP_DEV_FAILURE = 2002;
    public static final int SWITCH_TO_AP_CONFIG_PAGE = 2003;
    public static final int AP_WIFI_INFO_NEXT = 2004;
    public static final int AP_DEVICE_WIFI_CONNECT_NEXT = 2005;

    public static final int QC_INFO_START = 3001;
    public static final int QC_INFO_NEXT = 3002;
    public static final int SWITCH_TO_QC_DEV_ADD_SUCCESS = 3003;
    public static final int SWITCH_TO_QC_DEV_ADD_FAILURE = 3004;
    public static final int SWITCH_TO_QC_CONFIG_PAGE = 3005;
    public static final int QC_CODE_CAMERA_IG_PAGE = 3006;

    public static final int SWITCH_TO_QRCODE_DEV_ADD_SUCCESS = 4001;
    public static final int SWITCH_TO_QRCODE_DEV_BIND = 4002;

    public static final int SWITCH_TO_GPRS_DEV_BIND = 5001;

    public static final int SWITCH_TO_NB_IOT_DEV_BIND = 6001;
    private int switchStatus;
    private Bundle bundle;

    /**
     * With this constructor the bundle stays null, so receivers must check getBundle() before
     * reading extras.
     */
    public DevConfigSwitchFragmentEventModel(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public DevConfigSwitchFragmentEventModel(int switchStatus, Bundle bundle) {
        // Chains to the one-argument constructor, then attaches the bundle.
        this(switchStatus);
        this.bundle = bundle;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    /**
     * Accepts any int, with no check against the codes listed above.
     */
    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}

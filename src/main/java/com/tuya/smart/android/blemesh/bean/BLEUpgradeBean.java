package com.tuya.smart.android.blemesh.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

/**
 * A firmware upgrade of a Bluetooth (mesh) device: the upgrade info with the firmware's address
 * and how the upgrade is offered.
 */
public class BLEUpgradeBean extends UpgradeInfoBean {
    private String url;
    private int upgradeType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }
}

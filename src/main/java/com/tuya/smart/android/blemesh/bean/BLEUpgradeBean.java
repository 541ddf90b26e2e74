package com.tuya.smart.android.blemesh.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

/**
 * A firmware upgrade of a Bluetooth (mesh) device: the upgrade info with the firmware's address,
 * its MD5 (Base64) and how the upgrade is offered.
 */
public class BLEUpgradeBean extends UpgradeInfoBean {
    private String url;
    private int upgradeType;
    private String md5;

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

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}

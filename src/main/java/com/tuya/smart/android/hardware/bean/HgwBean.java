package com.tuya.smart.android.hardware.bean;

/**
 * A gateway or device found on the local network by its broadcast: its id, product key and
 * firmware version.
 */
public class HgwBean {
    public String gwId;
    public String productKey;
    public String version;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

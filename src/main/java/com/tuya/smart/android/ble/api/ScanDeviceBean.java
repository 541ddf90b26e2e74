/*
 * Mutable holder of one scan result, filled through setters and read back through getters with no
 * checks or conversions. providerName and configType are meant to hold the string values of
 * BleConfigType, such as SingleBleProvider or config_type_single, not the enum itself, so compare
 * them with getType.
 */
package com.tuya.smart.android.ble.api;

/**
 * A Bluetooth device found by a scan: which provider found it, how it is to be paired (configType), and its advertisement data.
 */
public class ScanDeviceBean {
    private String id;
    private String name;
    private String providerName;
    /**
     * Stored as a plain String, so any value is accepted here, including one that matches no
     * BleConfigType.
     */
    private String configType;
    private String productId;
    private String mac;
    private String uuid;
    /**
     * Advertisement data kept as a String; this class neither encodes nor decodes it.
     */
    private String data;
    /**
     * False until setIsbind is called.
     */
    private boolean isbind;
    /** The Bluetooth protocol it speaks (100, 102 first protocols, 400 V4, others security V2). */
    private int deviceType;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isIsbind() {
        return isbind;
    }

    public void setIsbind(boolean isbind) {
        this.isbind = isbind;
    }
}

package com.tuya.smart.android.user.bean;

/**
 * The cloud addresses of one region.
 */
public class Domain {
    private String regionCode;
    private String mobileApiUrl;
    private String logUrl;
    private String mobileQuicUrl;
    private String aispeechQuicUrl;
    private String aispeechHttpsUrl;
    private String mobileMqttUrl;
    private String gwApiUrl;
    private String gwMqttUrl;
    private String mqttQuicUrl;
    private String mobileMediaMqttUrl;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getMobileApiUrl() {
        return mobileApiUrl;
    }

    public void setMobileApiUrl(String mobileApiUrl) {
        this.mobileApiUrl = mobileApiUrl;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public String getMobileQuicUrl() {
        return mobileQuicUrl;
    }

    public void setMobileQuicUrl(String mobileQuicUrl) {
        this.mobileQuicUrl = mobileQuicUrl;
    }

    public String getAispeechQuicUrl() {
        return aispeechQuicUrl;
    }

    public void setAispeechQuicUrl(String aispeechQuicUrl) {
        this.aispeechQuicUrl = aispeechQuicUrl;
    }

    public String getAispeechHttpsUrl() {
        return aispeechHttpsUrl;
    }

    public void setAispeechHttpsUrl(String aispeechHttpsUrl) {
        this.aispeechHttpsUrl = aispeechHttpsUrl;
    }

    public String getMobileMqttUrl() {
        return mobileMqttUrl;
    }

    public void setMobileMqttUrl(String mobileMqttUrl) {
        this.mobileMqttUrl = mobileMqttUrl;
    }

    public String getGwApiUrl() {
        return gwApiUrl;
    }

    public void setGwApiUrl(String gwApiUrl) {
        this.gwApiUrl = gwApiUrl;
    }

    public String getGwMqttUrl() {
        return gwMqttUrl;
    }

    public void setGwMqttUrl(String gwMqttUrl) {
        this.gwMqttUrl = gwMqttUrl;
    }

    public String getMqttQuicUrl() {
        return mqttQuicUrl;
    }

    public void setMqttQuicUrl(String mqttQuicUrl) {
        this.mqttQuicUrl = mqttQuicUrl;
    }

    public String getMobileMediaMqttUrl() {
        return mobileMediaMqttUrl;
    }

    public void setMobileMediaMqttUrl(String mobileMediaMqttUrl) {
        this.mobileMediaMqttUrl = mobileMediaMqttUrl;
    }
}

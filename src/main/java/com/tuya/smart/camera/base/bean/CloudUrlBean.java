/*
 * One entry of the cloud's domain list: key names the service and appDomain is its address, with
 * plain getters and setters.
 */
package com.tuya.smart.camera.base.bean;

/**
 * The web address (domain) of one cloud service.
 */
public class CloudUrlBean {

    private String key;
    private String appDomain;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppDomain() {
        return appDomain;
    }

    public void setAppDomain(String appDomain) {
        this.appDomain = appDomain;
    }
}

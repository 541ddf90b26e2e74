/*
 * Collects the inputs of one classic mesh activator run through chained setters, each returning
 * this, and gives them back unchanged through getters. There is no build step and no check. Unset
 * fields stay null, 0 or 0L, and the caller decides which ones a run needs. The device list is
 * stored as given, not copied, so later changes the caller makes to it show through
 * getSearchDeviceBeans.
 */
package com.tuya.smart.android.blemesh.builder;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;

import java.util.List;

/**
 * What one classic mesh activator run works on: the searched devices, the mesh they join, the
 * timeout in seconds, and for a mesh gateway the Wi-Fi network and home.
 */
public class TuyaBlueMeshActivatorBuilder {
    private List<SearchDeviceBean> searchDeviceBeans;
    private BlueMeshBean blueMeshBean;
    private String version;
    /**
     * Stored as given with no range check, so 0 or a negative value passes through.
     */
    private int timeOut;
    private String wifiSsid;
    private String wifiPassword;
    /**
     * 0 when never set, and no getter tells that apart from a home whose id is 0.
     */
    private long homeId;
    private ITuyaBlueMeshActivatorListener tuyaBlueMeshActivatorListener;

    public TuyaBlueMeshActivatorBuilder setSearchDeviceBeans(List<SearchDeviceBean> searchDeviceBeans) {
        // Keeps the caller's list reference rather than a copy.
        this.searchDeviceBeans = searchDeviceBeans;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setBlueMeshBean(BlueMeshBean blueMeshBean) {
        this.blueMeshBean = blueMeshBean;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    /**
     * Receives the run's results; null when never set.
     */
    public TuyaBlueMeshActivatorBuilder setTuyaBlueMeshActivatorListener(ITuyaBlueMeshActivatorListener listener) {
        this.tuyaBlueMeshActivatorListener = listener;
        return this;
    }

    public List<SearchDeviceBean> getSearchDeviceBeans() {
        return searchDeviceBeans;
    }

    public BlueMeshBean getBlueMeshBean() {
        return blueMeshBean;
    }

    public String getVersion() {
        return version;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public long getHomeId() {
        return homeId;
    }

    public ITuyaBlueMeshActivatorListener getTuyaBlueMeshActivatorListener() {
        return tuyaBlueMeshActivatorListener;
    }
}

/*
 * Holds the inputs of one SIG mesh activation run as a fluent builder. Each setter stores its
 * value and returns the same builder, so the calls chain in any order, and the activator reads the
 * values back through the getters. Nothing is checked or copied here: the list given to
 * setSearchDeviceBeans is kept as that same object, and an unset field stays null, or 0 for the
 * timeout.
 */
package com.tuya.smart.android.blemesh.builder;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.List;

/**
 * What one SIG mesh activator run works on: the searched devices, the mesh they join and the
 * timeout in seconds.
 */
public class TuyaSigMeshActivatorBuilder {
    private List<SearchDeviceBean> searchDeviceBeans;
    private SigMeshBean sigMeshBean;
    /**
     * Seconds, per the class comment; it stays 0 until setTimeOut is called.
     */
    private int timeOut;
    private ITuyaBlueMeshActivatorListener tuyaBlueMeshActivatorListener;

    public TuyaSigMeshActivatorBuilder setSearchDeviceBeans(List<SearchDeviceBean> searchDeviceBeans) {
        this.searchDeviceBeans = searchDeviceBeans;
        return this;
    }

    public TuyaSigMeshActivatorBuilder setSigMeshBean(SigMeshBean sigMeshBean) {
        this.sigMeshBean = sigMeshBean;
        return this;
    }

    public TuyaSigMeshActivatorBuilder setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public TuyaSigMeshActivatorBuilder setTuyaBlueMeshActivatorListener(ITuyaBlueMeshActivatorListener listener) {
        this.tuyaBlueMeshActivatorListener = listener;
        return this;
    }

    public List<SearchDeviceBean> getSearchDeviceBeans() {
        return searchDeviceBeans;
    }

    public SigMeshBean getSigMeshBean() {
        return sigMeshBean;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public ITuyaBlueMeshActivatorListener getTuyaBlueMeshActivatorListener() {
        return tuyaBlueMeshActivatorListener;
    }
}

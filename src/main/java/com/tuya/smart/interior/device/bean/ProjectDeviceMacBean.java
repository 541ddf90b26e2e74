/*
 * Result holder for a device query by MAC. It holds the matched device records plus two
 * string-keyed product maps, one with base ProductBean data and one with ProductExtBean extended
 * data.
 */
package com.tuya.smart.interior.device.bean;

import com.tuya.smart.lighting.sdk.bean.ProductExtBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.List;

/**
 * 根据Mac查询的项目下的设备信息
 */
public class ProjectDeviceMacBean {

    /**
     * The fields are public as well as reachable through the getters and setters, so both paths
     * read and write the same reference.
     */
    public List<DeviceRespBean> devices;
    public HashMap<String, ProductBean> productBaseInfo;
    /**
     * Set independently of productBaseInfo, so nothing here keeps the two maps' key sets aligned.
     */
    public HashMap<String, ProductExtBean> productExtInfo;

    public List<DeviceRespBean> getDevices() {
        return devices;
    }

    /**
     * Stores the given reference as is; no copy is made.
     */
    public void setDevices(List<DeviceRespBean> devices) {
        this.devices = devices;
    }

    public HashMap<String, ProductBean> getProductBaseInfo() {
        return productBaseInfo;
    }

    public void setProductBaseInfo(HashMap<String, ProductBean> productBaseInfo) {
        this.productBaseInfo = productBaseInfo;
    }

    public HashMap<String, ProductExtBean> getProductExtInfo() {
        return productExtInfo;
    }

    public void setProductExtInfo(HashMap<String, ProductExtBean> productExtInfo) {
        this.productExtInfo = productExtInfo;
    }
}

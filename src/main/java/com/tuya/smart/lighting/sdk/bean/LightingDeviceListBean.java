/*
 * Holds one page of DeviceRespBean entries with an offset key, an end flag, a total count, and two
 * string-keyed maps of ProductBean and ProductExtBean. Apart from total, every field is public and
 * can be written directly, bypassing its setter.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.List;

public class LightingDeviceListBean {

    public List<DeviceRespBean> devices;
    public String offsetKey;
    public boolean end;
    /**
     * Both product maps are declared as HashMap rather than Map, so their setters accept only
     * HashMap instances.
     */
    public HashMap<String, ProductBean> productBaseInfo;
    public HashMap<String, ProductExtBean> productExtInfo;
    /**
     * total is the only private field, reachable only through getTotal and setTotal.
     */
    private int total;


    public List<DeviceRespBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceRespBean> devices) {
        this.devices = devices;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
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

/*
 * Holds one page of cloud device data behind plain getters and setters: the product beans, the
 * device response beans and the home they belong to.
 */
package com.tuya.sdk.home.bean;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;

/**
 * A page of devices read from the cloud, with their products and the home they belong to.
 */
public class TuyaListDataBean {
    /**
     * Each field stays null until set; the setters store the given list or bean as is, without
     * copying or checking it.
     */
    private List<ProductBean> productBeen;
    private List<DeviceRespBean> deviceRespBeen;
    private HomeBean homeBean;

    public List<ProductBean> getProductBeen() {
        return productBeen;
    }

    public void setProductBeen(List<ProductBean> productBeen) {
        this.productBeen = productBeen;
    }

    public List<DeviceRespBean> getDeviceRespBeen() {
        return deviceRespBeen;
    }

    public void setDeviceRespBeen(List<DeviceRespBean> deviceRespBeen) {
        this.deviceRespBeen = deviceRespBeen;
    }

    public HomeBean getHomeBean() {
        return homeBean;
    }

    public void setHomeBean(HomeBean homeBean) {
        this.homeBean = homeBean;
    }
}

/*
 * Pairs a list of device records with a list of product records; the bean does not link one to the
 * other, and both lists stay null until set.
 */
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;

/**
 * The SIG mesh devices of a project as the cloud lists them.
 */
public class ProjectSigMeshDeviceBean {
    private List<ProjectSigMeshDeviceInfo> devices;
    private List<ProductBean> products;

    public List<ProjectSigMeshDeviceInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<ProjectSigMeshDeviceInfo> devices) {
        this.devices = devices;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductBean> products) {
        this.products = products;
    }
}

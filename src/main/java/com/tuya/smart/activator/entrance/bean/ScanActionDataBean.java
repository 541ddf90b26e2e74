package com.tuya.smart.activator.entrance.bean;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;

import java.util.List;

/**
 * The action data of a scanned device QR code: the device (uuid, or id for NB), a virtual
 * device's product and token, or the product to pair with the gateways it may need.
 */
public class ScanActionDataBean {
    private String uuid;
    private String id;
    private String token;
    private String productId;
    private CategoryLevelThirdBean productSchemeData;
    private List<CategoryLevelThirdBean> wgList;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public CategoryLevelThirdBean getProductSchemeData() {
        return productSchemeData;
    }

    public void setProductSchemeData(CategoryLevelThirdBean productSchemeData) {
        this.productSchemeData = productSchemeData;
    }

    public List<CategoryLevelThirdBean> getWgList() {
        return wgList;
    }

    public void setWgList(List<CategoryLevelThirdBean> wgList) {
        this.wgList = wgList;
    }
}

/*
 * Carries an area's group list together with two maps keyed by the same product key: base product
 * beans and their extension fields. These are the same two shapes that AreaDeviceModel merges for
 * device lists. The fields are public and also have plain accessors.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.List;

public class AreaSigMeshGroupBean {
    public List<GroupBean> areaGroups;

    /**
     * Its keys are expected to match those of productExtInfo for a merge to pair entries.
     */
    public HashMap<String, ProductBean> productBaseInfo;

    public HashMap<String, ProductExtBean> productExtInfo;

    public List<GroupBean> getAreaGroups() {
        return areaGroups;
    }

    public void setAreaGroups(List<GroupBean> areaGroups) {
        this.areaGroups = areaGroups;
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

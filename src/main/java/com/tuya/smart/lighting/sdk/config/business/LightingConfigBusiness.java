/*
 * Requests the project's region locations from the cloud API and has the Business base class parse
 * the response into a list of LightingRegionListBean.
 */
package com.tuya.smart.lighting.sdk.config.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;

import java.util.ArrayList;

public class LightingConfigBusiness extends Business {
    public void getProjectRegionList(ResultListener<ArrayList<LightingRegionListBean>> resultListener) {
        // API name and version "1.0" identify the endpoint; no further parameters are added.
        ApiParams apiParams = new ApiParams("tuya.m.cl.project.region.locations", "1.0");
        asyncArrayList(apiParams, LightingRegionListBean.class, resultListener);
    }
}

package com.tuya.smart.camera.base.business;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.bean.ProductConfigBean;

import java.util.ArrayList;

/**
 * The camera modules' cloud calls that are not about one screen: the web addresses of the cloud
 * services and the camera products' configurations.
 */
public class HBusiness extends Business {

    public static final String API_CLOUD_URL_LIST = "tuya.m.ipc.cloud.domain.list";
    public static final String API_PRODUCT_CONFIG = "tuya.m.ipc.product.config.get";

    /** The web address of each cloud service by key ("ipc": cloud storage). */
    public void getCloudStorageUrl(ResultListener<ArrayList<CloudUrlBean>> listener) {
        ApiParams apiParams = new ApiParams(API_CLOUD_URL_LIST, "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, CloudUrlBean.class, listener);
    }

    /** The configurations of the products in productIds (a JSON list of product ids). */
    public void getProductConfig(String productIds, ResultListener<ArrayList<ProductConfigBean>> listener) {
        ApiParams apiParams = new ApiParams(API_PRODUCT_CONFIG, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productIds", productIds);
        asyncArrayList(apiParams, ProductConfigBean.class, listener);
    }
}

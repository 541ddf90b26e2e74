package com.tuya.sdk.device;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.ProductBean;

/**
 * The products that the SDK has loaded with its homes and devices.
 */
public class ProductBeanProvider {
    private static final ProductBeanProvider INSTANCE = new ProductBeanProvider();

    public static ProductBeanProvider getInstance() {
        return INSTANCE;
    }

    public ProductBean getProductBean(String productId) {
        return TuyaHomeSdk.getDataInstance().getProductBean(productId);
    }
}

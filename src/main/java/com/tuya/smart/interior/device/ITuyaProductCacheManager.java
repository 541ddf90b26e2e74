package com.tuya.smart.interior.device;

import com.tuya.smart.sdk.bean.ProductBean;

/**
 * The products that the SDK has loaded.
 */
public interface ITuyaProductCacheManager {

    ProductBean getProductBean(String productId);
}

/*
 * Contract for caching ProductBean entries: adding them, updating from a list, and looking one up
 * by product id.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;

public interface ITuyaProductCacheManager {
    void addProduct(List<ProductBean> productBean);

    void updateProductList(List<ProductBean> productBeanList);

    ProductBean getProductBean(String productId);
}

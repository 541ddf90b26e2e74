/*
 * Accepts a list of product ids and a callback typed to receive a list of product beans.
 */
package com.calverex.lighting.sdk.local.cache.model;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.List;

/**
 * 照明：产品信息缓存
 */
public class ProductCacheModel {

    public void queryProducts(List<String> productIds, IThingResultCallback<List<ProductBean>> callback) {

    }
}

package com.calverex.smart.sdk.bean;

/**
 * The second version's name of {@link com.tuya.smart.sdk.bean.ProductBean}.
 */
public class ProductBean extends com.tuya.smart.sdk.bean.ProductBean {
}

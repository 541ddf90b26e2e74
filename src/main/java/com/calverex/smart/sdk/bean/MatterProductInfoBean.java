package com.calverex.smart.sdk.bean;

/**
 * The cloud's answer to a Matter product check: the product that the app knows the device as and
 * how the device is reached.
 */
public class MatterProductInfoBean {
    private String productId;
    private int accessType;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }
}

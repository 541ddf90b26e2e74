/*
 * Bundles a function's name and numeric type with its data points and two product records, base
 * and extended, each held as a separate object.
 */
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.lighting.sdk.bean.ProductExtBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;

/**
 * A function of a device, group or area that scene actions can use, with the dps it is made of.
 */
public class FunctionListBean {
    private String functionName;
    /**
     * functionType is an int with no constants defined here; it is 0 until set.
     */
    private int functionType;
    /**
     * dataPoints is null until set, and the getter returns the stored list itself, so edits made
     * through it change this function.
     */
    private List<FunctionDataPoint> dataPoints;
    private ProductBean productBaseInfo;
    private ProductExtBean productExtInfo;

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public List<FunctionDataPoint> getDataPoints() {
        return dataPoints;
    }

    public void setDataPoints(List<FunctionDataPoint> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public ProductBean getProductBaseInfo() {
        return productBaseInfo;
    }

    public void setProductBaseInfo(ProductBean productBaseInfo) {
        this.productBaseInfo = productBaseInfo;
    }

    public ProductExtBean getProductExtInfo() {
        return productExtInfo;
    }

    public void setProductExtInfo(ProductExtBean productExtInfo) {
        this.productExtInfo = productExtInfo;
    }
}

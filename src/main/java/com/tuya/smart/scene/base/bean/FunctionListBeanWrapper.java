/*
 * A data bean that adds function-level fields to the editors' dp wrapper: function type, base and
 * extended product info, the dp code, the value type, an editable flag, a default value and an
 * extra property. It holds no logic, and every setter stores the reference it is given.
 */
package com.tuya.smart.scene.base.bean;

import com.tuya.smart.lighting.sdk.bean.ProductExtBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuyasmart.stencil.bean.ActionBeanWrapper;

/**
 * One data point of a device's, group's or area's functions as the action screens use it: the
 * editors' dp wrapper with the function it belongs to (name, type, product) and its dp code.
 */
public class FunctionListBeanWrapper extends ActionBeanWrapper {
    private int functionType;
    private ProductBean productBaseInfo;
    private ProductExtBean productExtInfo;
    private String dpCode;
    private String valueType;
    private boolean editable;
    /**
     * Typed as Object, so its runtime type is whatever the setter received; readers must check it
     * before casting.
     */
    private Object defaultValue;
    /**
     * Holds the task's extra properties, such as colour, light function and room, beside the data
     * point.
     */
    private ExtraPropertyBean extraProperty;

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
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

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public ExtraPropertyBean getExtraProperty() {
        return extraProperty;
    }

    public void setExtraProperty(ExtraPropertyBean extraProperty) {
        this.extraProperty = extraProperty;
    }
}

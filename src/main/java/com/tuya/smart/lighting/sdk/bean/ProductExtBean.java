/*
 * Public-field holder bundling a product id and a standard flag with a StandSchema, a
 * ProductBean.SchemaInfo and a ShortCutBean.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ShortCutBean;
import com.tuya.smart.sdk.bean.StandSchema;

public class ProductExtBean {
    public StandSchema sSchema;
    public String id;
    public boolean standard;
    public ProductBean.SchemaInfo schemaInfo;
    public ShortCutBean shortcut;
}

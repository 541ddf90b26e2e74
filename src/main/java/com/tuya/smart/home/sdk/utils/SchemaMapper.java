package com.tuya.smart.home.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.ValueSchemaBean;

/**
 * Reads a data point's property JSON as the bean of its type.
 */
public class SchemaMapper {

    public static ValueSchemaBean toValueSchema(String property) {
        ValueSchemaBean bean = property == null ? null : JSON.parseObject(property, ValueSchemaBean.class);
        return bean == null ? new ValueSchemaBean() : bean;
    }
}

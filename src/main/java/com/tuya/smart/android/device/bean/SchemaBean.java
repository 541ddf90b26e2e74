/*
 * Describes one data point of a product, with a single derived value: getSchemaType falls back to
 * the property JSON when no type was set, and it caches what it finds. passive is a nullable
 * Boolean that has two readers with different null handling. All other members only store and
 * return values.
 */
package com.tuya.smart.android.device.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * One data point of a product: id, code, name, access mode (rw/ro/wr), type and its value property as JSON.
 */
public class SchemaBean {
    private String id;
    /**
     * Public, unlike the other fields, so it can be read and written without the accessors.
     */
    public String code;
    private String name;
    private String mode;
    private String type;
    private String schemaType;
    private String property;
    private String iconname;
    private Boolean passive;
    private String extContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The value's type as given, else the property's type (bool, value, enum, ...), as the cloud's schema holds it. */
    public String getSchemaType() {
        // Parses only while no type is known. For example, property {"type":"value","min":0}
        // yields "value", which is stored so that later calls skip the parse. If the JSON has no
        // "type" key, null is stored and the parse runs again on the next call.
        if (schemaType == null && property != null) {
            JSONObject value = JSON.parseObject(property);
            schemaType = value == null ? null : value.getString("type");
        }
        return schemaType;
    }

    public void setSchemaType(String schemaType) {
        this.schemaType = schemaType;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getIconname() {
        return iconname;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }

    public boolean isPassive() {
        // Treats an unset (null) flag as false, which avoids the NullPointerException that
        // unboxing null would throw.
        return passive != null && passive;
    }

    public void setPassive(Boolean passive) {
        this.passive = passive;
    }

    public String getExtContent() {
        return extContent;
    }

    public void setExtContent(String extContent) {
        this.extContent = extContent;
    }

    /**
     * Returns the raw Boolean, null when it was never set, unlike isPassive.
     */
    public Boolean getPassive() {
        return passive;
    }
}

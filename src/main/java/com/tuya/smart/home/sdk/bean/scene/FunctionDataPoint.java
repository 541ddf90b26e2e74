/*
 * Stores the description of one data point as plain fields with no validation, so a defaultValue
 * that lies outside the tasks choices or the value schema is kept as given.
 */
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.android.device.bean.ValueSchemaBean;

import java.util.HashMap;

/**
 * One dp of a device function that a scene action can set: id, code, kind (bool, enum, value ...), the choices it offers (tasks: value to label) and its default.
 */
public class FunctionDataPoint {
    private int dpId;
    private String dpCode;
    private String type;
    private String valueType;
    /**
     * tasks is a raw HashMap, so its keys and values are untyped Objects that callers must cast;
     * the getter returns the stored map, not a copy.
     */
    private HashMap tasks;
    private boolean editable;
    /**
     * defaultValue is typed Object so that one field can hold a value of whatever kind the data
     * point has; nothing here checks that it matches type or valueType.
     */
    private Object defaultValue;
    private ValueSchemaBean valueSceheamData;

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public HashMap getTasks() {
        return tasks;
    }

    public void setTasks(HashMap tasks) {
        this.tasks = tasks;
    }

    public boolean isEditable() {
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

    public ValueSchemaBean getValueSceheamData() {
        return valueSceheamData;
    }

    public void setValueSceheamData(ValueSchemaBean valueSceheamData) {
        this.valueSceheamData = valueSceheamData;
    }
}

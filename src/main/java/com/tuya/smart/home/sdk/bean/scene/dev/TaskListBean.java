/*
 * Carries one device dp offered as a scene condition: its ids and name, the condition and entity
 * types, the allowed operators, the tasks map, condCalExtraInfo, mcGroupNames and the dp's value
 * schema. All members are plain fields with getters and setters, and nothing checks them or
 * derives one from another.
 */
package com.tuya.smart.home.sdk.bean.scene.dev;

import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;

import java.util.HashMap;
import java.util.List;

/**
 * One dp of a device as a scene condition: id, name, kind, the operators it allows and its choices (tasks: value to label).
 */
public class TaskListBean {
    private long id;
    /**
     * Kept apart from the long id; the two are set and read independently.
     */
    private int dpId;
    private String name;
    private String type;
    private int entityType;
    private List<String> operators;
    /**
     * A raw HashMap, so keys and values come out as Object and callers cast them themselves. It is
     * null until setTasks is called.
     */
    private HashMap tasks;
    private ConditionExtraInfoBean condCalExtraInfo;
    private List<String> mcGroupNames;
    /**
     * Null until set; nothing here fills it from the dp's other fields.
     */
    private ValueSchemaBean valueSchemaBean;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public List<String> getOperators() {
        return operators;
    }

    public void setOperators(List<String> operators) {
        this.operators = operators;
    }

    public HashMap getTasks() {
        return tasks;
    }

    public void setTasks(HashMap tasks) {
        this.tasks = tasks;
    }

    public ConditionExtraInfoBean getCondCalExtraInfo() {
        return condCalExtraInfo;
    }

    public void setCondCalExtraInfo(ConditionExtraInfoBean condCalExtraInfo) {
        this.condCalExtraInfo = condCalExtraInfo;
    }

    public List<String> getMcGroupNames() {
        return mcGroupNames;
    }

    public void setMcGroupNames(List<String> mcGroupNames) {
        this.mcGroupNames = mcGroupNames;
    }

    public ValueSchemaBean getValueSchemaBean() {
        return valueSchemaBean;
    }

    public void setValueSchemaBean(ValueSchemaBean valueSchemaBean) {
        this.valueSchemaBean = valueSchemaBean;
    }
}

package com.tuya.smart.home.sdk.bean.scene.condition;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.IProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.ValueProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A kind of scene condition the cloud offers (weather, sunrise, ...): its entity, the sub id (type)
 * it checks, the operators it allows and the values it compares against (property, by its "type").
 */
public class ConditionListBean implements Serializable {
    private long id;
    private String name;
    private String type;
    private int entityType;
    private String entityName;
    private List<String> operators;
    private String newIcon;
    private IProperty property;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public List<String> getOperators() {
        return operators;
    }

    public void setOperators(List<String> operators) {
        this.operators = operators;
    }

    public String getNewIcon() {
        return newIcon;
    }

    public void setNewIcon(String newIcon) {
        this.newIcon = newIcon;
    }

    public IProperty getProperty() {
        return property;
    }

    /** The property as the cloud sends it: an object whose "type" (enum or value) says which it is. */
    @JSONField(name = "property")
    public void setProperty(JSONObject property) {
        if (property == null) {
            this.property = null;
        } else if (EnumProperty.TYPE.equals(property.getString("type"))) {
            this.property = property.toJavaObject(EnumProperty.class);
        } else {
            this.property = property.toJavaObject(ValueProperty.class);
        }
    }
}

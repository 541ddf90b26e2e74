package com.tuyasmart.stencil.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

/**
 * A condition the cloud offers for an entity: its id, the entity (name, type), the sub value it checks and that value's schema (property).
 */
public class ConditionActionRespBean {
    private long id;
    private String entityName;
    private int entityType;
    private String entitySubId;
    private SchemaBean property;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getEntitySubId() {
        return entitySubId;
    }

    public void setEntitySubId(String entitySubId) {
        this.entitySubId = entitySubId;
    }

    public SchemaBean getProperty() {
        return property;
    }

    public void setProperty(SchemaBean property) {
        this.property = property;
    }
}

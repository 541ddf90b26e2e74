package com.tuyasmart.stencil.bean;

import java.io.Serializable;

/**
 * A scene action as the editor asks about it: the entity and its type.
 */
public class SceneTaskReqBean implements Serializable {
    private String entityId;
    private int entityType;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }
}

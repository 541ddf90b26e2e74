/*
 * Pairs a scene entity id with the enabled state to apply to it, as a mutable holder with no
 * checks on either value.
 */
package com.tuya.smart.scene.main.model;

public class SceneListUpdateModel {
    private String entityId;
    private boolean isEnable;

    public SceneListUpdateModel(String entityId, boolean isEnable) {
        this.entityId = entityId;
        this.isEnable = isEnable;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}

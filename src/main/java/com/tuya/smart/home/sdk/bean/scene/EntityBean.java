/*
 * Describes one selectable entity as plain serializable fields: id, display name, icon, product
 * id, a count and an online flag, each returned exactly as it was set.
 */
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

/**
 * A thing a scene can act on or be triggered by (device, group, area, scene), as the cloud lists it for choosing.
 */
public class EntityBean implements Serializable {
    /**
     * entityId is a String, so an id of any format can be stored without conversion.
     */
    private String entityId;
    private String entityName;
    private String iconUrl;
    private String productId;
    /**
     * entityNum and online are primitives, so an entity built without them reads as 0 and false.
     */
    private int entityNum;
    private boolean online;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getEntityNum() {
        return entityNum;
    }

    public void setEntityNum(int entityNum) {
        this.entityNum = entityNum;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}

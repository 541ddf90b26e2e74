package com.tuyasmart.stencil.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A scene condition as the editor asks about it: the entity, its type (1 device) and the expression (a list of [subject, operator, value]).
 */
public class ConditionReqBean implements Serializable {
    private String entityId;
    private int entityType;
    private List<List<Object>> expr;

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

    public List<List<Object>> getExpr() {
        return expr;
    }

    public void setExpr(List<List<Object>> expr) {
        this.expr = expr;
    }
}

/*
 * Holds one scene action as a serializable bean that fastjson writes to JSON. It carries the
 * executor and target entity, the dp values to send, extra properties tied to a gateway, and
 * display facts such as icons, names and online state. Most members are plain fields with getters
 * and setters. The copy constructor carries over only the action itself, and getSceneIdBean reads
 * the gateway scene back out of extraProperty.
 */
package com.tuya.smart.home.sdk.bean.scene;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One action of a scene: what runs it (actionExecutor, e.g. "dpIssue" on a device), on which
 * entity, and with which values (executorProperty, dp id to value).
 */
public class SceneTask implements Serializable {
    private String id;
    private String entityId;
    private String entityName;
    private String actionExecutor;
    /**
     * Keyed by dp id. The copy constructor gives the copy its own map, so adding or removing dp
     * values on the copy leaves the source alone, though the values themselves are shared.
     */
    private Map<String, Object> executorProperty;
    /**
     * Read by getSceneIdBean: a non-null "gwId" entry marks the task as bound to a gateway scene.
     */
    private Map<String, Object> extraProperty;
    private Map<String, List<String>> actionDisplayNew;
    private String productId;
    private String productPic;
    private String iconUrl;
    private String devIcon;
    private String deleteDevIcon;
    private boolean devDelMark;
    /**
     * Starts true, so a task never told otherwise reads as online, and the copy constructor leaves
     * it at this default.
     */
    private boolean devOnline = true;
    private String uiid;
    private int executorType;
    private String areaId;


    public SceneTask() {
    }

    /** A task for the same entity and action: id, entity, executor and its dp values (a copy). */
    public SceneTask(SceneTask other) {
        id = other.id;
        entityId = other.entityId;
        entityName = other.entityName;
        actionExecutor = other.actionExecutor;
        // A new HashMap per copy, so each task can change its own dp set. A null map stays null
        // instead of becoming an empty one.
        executorProperty = other.executorProperty == null ? null : new HashMap<>(other.executorProperty);
        // Unlike executorProperty, this map is the same instance in both tasks, so editing its
        // lists through either task shows in both. Fields not copied here, such as extraProperty,
        // icons, product facts and flags, keep their defaults.
        actionDisplayNew = other.actionDisplayNew;
    }

    /**
     * The gateway scene that a Zigbee sub-device's task was given (its extra properties "gwId",
     * "gid" and "sid"), or null while it has none.
     */
    @JSONField(serialize = false)
    public SceneIdBean getSceneIdBean() {
        // Only gwId is checked; gid and sid may be missing and the bean is still built.
        if (extraProperty == null || extraProperty.get("gwId") == null) {
            return null;
        }
        // String.valueOf turns each value into text, so a numeric sid such as 3 becomes "3". A
        // missing gid or sid becomes the text "null" rather than a null field.
        return new SceneIdBean(String.valueOf(extraProperty.get("gwId")), String.valueOf(extraProperty.get("gid")),
                String.valueOf(extraProperty.get("sid")));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public Map<String, Object> getExtraProperty() {
        return extraProperty;
    }

    public void setExtraProperty(Map<String, Object> extraProperty) {
        this.extraProperty = extraProperty;
    }

    public Map<String, List<String>> getActionDisplayNew() {
        return actionDisplayNew;
    }

    public void setActionDisplayNew(Map<String, List<String>> actionDisplayNew) {
        this.actionDisplayNew = actionDisplayNew;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
    }

    public String getDeleteDevIcon() {
        return deleteDevIcon;
    }

    public void setDeleteDevIcon(String deleteDevIcon) {
        this.deleteDevIcon = deleteDevIcon;
    }

    public boolean isDevDelMark() {
        return devDelMark;
    }

    public void setDevDelMark(boolean devDelMark) {
        this.devDelMark = devDelMark;
    }

    public boolean isDevOnline() {
        return devOnline;
    }

    public void setDevOnline(boolean devOnline) {
        this.devOnline = devOnline;
    }

    public String getUiid() {
        return uiid;
    }

    public void setUiid(String uiid) {
        this.uiid = uiid;
    }

    public int getExecutorType() {
        return executorType;
    }

    public void setExecutorType(int executorType) {
        this.executorType = executorType;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}

/*
 * Models one scene condition as a serializable bean and offers static factories for three kinds:
 * device, weather and timer. The DeviceBean overloads delegate to the id-and-name overload, which
 * sets the shared fields; they then add icon and product, or replace the expression. Each factory
 * copies the rule's expression into a new ArrayList, or leaves expr null when no rule is passed,
 * so the condition never shares the rule's list.
 */
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One condition of a scene: the entity it watches (device, weather, timer, ...; entityType),
 * the expression that must hold (expr, e.g. ["$dp1", "==", true]) and its display text.
 */
public class SceneCondition implements Serializable {
    public static final int ENTITY_TYPE_DEVICE = 1;
    public static final int ENTITY_TYPE_TIMER = 6;

    /** A condition on a dp (dpId) of the device. */
    public static SceneCondition createDevCondition(DeviceBean device, String dpId, Rule rule) {
        // The id-based overload fills the shared fields before the icon and product id are added;
        // device must not be null, since its getters are called first.
        SceneCondition condition = createDevCondition(device.getDevId(), device.getName(), dpId, rule);
        condition.setIconUrl(device.getIconUrl());
        condition.setProductId(device.getProductId());
        return condition;
    }

    /** A device condition whose expression is the given list. */
    public static SceneCondition createDevCondition(DeviceBean device, String dpId, List<?> expr) {
        // The null is cast to Rule to choose that overload over this one, so expr starts null and
        // is then replaced by a copy of the given list; expr must not be null, or the ArrayList
        // constructor throws NullPointerException.
        SceneCondition condition = createDevCondition(device, dpId, (Rule) null);
        condition.setExpr(new ArrayList<Object>(expr));
        return condition;
    }

    public static SceneCondition createDevCondition(String devId, String devName, String dpId, Rule rule) {
        SceneCondition condition = new SceneCondition();
        condition.setEntityType(ENTITY_TYPE_DEVICE);
        condition.setEntityId(devId);
        condition.setEntityName(devName);
        condition.setEntitySubIds(dpId);
        // For example, dpId "1" with a rule gives entityType 1, entityId devId, entitySubIds "1"
        // and expr a fresh copy of the rule's list.
        condition.setExpr(rule == null ? null : new ArrayList<>(rule.getExpr()));
        return condition;
    }

    /** A weather condition (entity type 3) on a city: entity id is the city id, sub id what is measured. */
    public static SceneCondition createWeatherCondition(PlaceFacadeBean place, String entitySubId, Rule rule) {
        SceneCondition condition = new SceneCondition();
        condition.setEntityType(3);
        // For example, a place with cityId 1001 and city "Paris" gives entityId "1001" and
        // entityName "Paris"; place must not be null.
        condition.setEntityId(String.valueOf(place.getCityId()));
        condition.setEntityName(place.getCity());
        condition.setEntitySubIds(entitySubId);
        condition.setExpr(rule == null ? null : new ArrayList<>(rule.getExpr()));
        return condition;
    }

    /** A condition on a time: entity "timer", named by nameFormat, shown as the time. */
    public static SceneCondition createTimerCondition(String time, String nameFormat, String entityId, Rule rule) {
        SceneCondition condition = new SceneCondition();
        // Unlike the other factories, this one sets no entitySubIds and fills exprDisplay with the
        // time text; entityName takes nameFormat as given, without formatting it.
        condition.setEntityType(ENTITY_TYPE_TIMER);
        condition.setEntityId(entityId);
        condition.setEntityName(nameFormat);
        condition.setExprDisplay(time);
        condition.setExpr(rule == null ? null : new ArrayList<>(rule.getExpr()));
        return condition;
    }

    private String id;
    private String entityId;
    private String entityName;
    private int entityType;
    private String entitySubIds;
    /**
     * expr and extraInfo are null unless set, and serializing a condition also requires every
     * object that expr holds to be serializable.
     */
    private List<Object> expr;
    private String exprDisplay;
    private ConditionExtraInfoBean extraInfo;
    private String iconUrl;
    private String productId;
    private String productPic;
    /**
     * devDelMark, condType and areaId are primitives, so an unset value reads as false or 0; none
     * of the factories sets them.
     */
    private boolean devDelMark;
    private int condType;
    private long areaId;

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

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getEntitySubIds() {
        return entitySubIds;
    }

    public void setEntitySubIds(String entitySubIds) {
        this.entitySubIds = entitySubIds;
    }

    public List<Object> getExpr() {
        return expr;
    }

    public void setExpr(List<Object> expr) {
        this.expr = expr;
    }

    public String getExprDisplay() {
        return exprDisplay;
    }

    public void setExprDisplay(String exprDisplay) {
        this.exprDisplay = exprDisplay;
    }

    public ConditionExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ConditionExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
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

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public boolean isDevDelMark() {
        return devDelMark;
    }

    public void setDevDelMark(boolean devDelMark) {
        this.devDelMark = devDelMark;
    }

    public int getCondType() {
        return condType;
    }

    public void setCondType(int condType) {
        this.condType = condType;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }
}

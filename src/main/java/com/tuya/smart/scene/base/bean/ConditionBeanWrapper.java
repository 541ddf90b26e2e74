/*
 * Adds condition fields to the editors' dp wrapper: the watched entity, the offered and chosen
 * operators, extra info, an icon, group names, a condition type and a schema. The constructor
 * fills the entity fields from a server response bean. setActDetail keeps the value schema as raw
 * JSON and also parses it into the inherited value schema. Every other member only stores or
 * returns a field.
 */
package com.tuya.smart.scene.base.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuyasmart.stencil.bean.ActionBeanWrapper;
import com.tuyasmart.stencil.bean.ConditionActionRespBean;

import java.util.List;

/**
 * A condition's data point as the condition editors use it: the editors' dp wrapper with the
 * entity it watches, the comparison operators it offers and the chosen one, and, for numbers, the
 * value schema kept as JSON (actDetail).
 */
public class ConditionBeanWrapper extends ActionBeanWrapper {
    private String entityId;
    private String entityName;
    private String entitySubId;
    private int entityType;
    /**
     * The list is stored by reference; the setter does not copy it.
     */
    private List<String> operators;
    private String choosedOperator;
    private String actDetail;
    private ConditionExtraInfoBean extraInfo;
    private String iconUrl;
    private List<String> mcGroupNames;
    private int condType;
    /**
     * Kept apart from the value schema that setActDetail parses into the parent class.
     */
    private SchemaBean schema;

    public ConditionBeanWrapper() {
    }

    /**
     * entityId is not copied here and stays null until setEntityId is called.
     */
    public ConditionBeanWrapper(ConditionActionRespBean bean) {
        setId(bean.getId());
        entityName = bean.getEntityName();
        entitySubId = bean.getEntitySubId();
        entityType = bean.getEntityType();
        // The display name starts out as the entity name.
        setName(bean.getEntityName());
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

    public String getEntitySubId() {
        return entitySubId;
    }

    public void setEntitySubId(String entitySubId) {
        this.entitySubId = entitySubId;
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

    public String getChoosedOperator() {
        return choosedOperator;
    }

    public void setChoosedOperator(String choosedOperator) {
        this.choosedOperator = choosedOperator;
    }

    public String getActDetail() {
        return actDetail;
    }

    /** The value schema as JSON; it is also what getValueSceheamData reads. */
    public void setActDetail(String actDetail) {
        // The raw string is stored before parsing, so if fastjson throws on malformed JSON,
        // getActDetail still returns the new string while the parsed schema keeps its old value.
        this.actDetail = actDetail;
        // A null or empty string leaves any schema parsed earlier in place; for example, a JSON
        // string followed by "" leaves actDetail "" but the first parsed schema still set.
        if (!TextUtils.isEmpty(actDetail)) {
            setValueSchemaBean(JSON.parseObject(actDetail, ValueSchemaBean.class));
        }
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

    public List<String> getMcGroupNames() {
        return mcGroupNames;
    }

    public void setMcGroupNames(List<String> mcGroupNames) {
        this.mcGroupNames = mcGroupNames;
    }

    public SchemaBean getSchema() {
        return schema;
    }

    public void setSchema(SchemaBean schema) {
        this.schema = schema;
    }

    public int getCondType() {
        return condType;
    }

    public void setCondType(int condType) {
        this.condType = condType;
    }
}

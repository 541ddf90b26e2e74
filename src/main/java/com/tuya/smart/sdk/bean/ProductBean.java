/*
 * Collects one product's data in a single mutable bean: identity and category strings, numeric
 * values, the data point schema in a nested SchemaInfo, and panel, UI and shortcut settings. Every
 * setter stores the given object itself, uncopied, so maps and nested beans stay shared with
 * whoever set them. The only derived value is getSchemaMap, which reads through schemaInfo and so
 * returns null until setSchemaInfo has been called with a non-null value.
 */
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Map;

/**
 * A product: its data point schema, panel settings and UI package.
 */
public class ProductBean {
    private String id;
    private String name;
    private String category;
    private String categoryCode;
    private String icon;
    /**
     * resptime, attribute and capability are stored exactly as given; this class reads no bits or
     * units from them.
     */
    private long resptime;
    private long attribute;
    private int capability;
    private boolean wifi;
    private boolean standard;
    private boolean infraredSubDevDisplayInList;
    /**
     * Null until setSchemaInfo runs; getSchemaMap checks for that instead of throwing.
     */
    private SchemaInfo schemaInfo;
    /**
     * panelConfig and configMetas take values of any type, so each reader must check and cast an
     * entry before using it.
     */
    private Map<String, Object> panelConfig;
    private UiInfo uiInfo;
    private Map<String, Object> configMetas;
    private ShortCutBean shortcut;
    private StandSchema sSchema;

    /**
     * The data points of the product, by id and by code, with the schema texts they came from.
     */
    public static class SchemaInfo {
        /**
         * Nothing in this class keeps the two maps below in step with these texts or with each
         * other, so whoever sets one must set the others to match.
         */
        private String schema;
        private String schemaExt;
        private Map<String, SchemaBean> schemaMap;
        private Map<String, SchemaBean> dpCodeSchemaMap;

        public String getSchema() {
            return schema;
        }

        public void setSchema(String schema) {
            this.schema = schema;
        }

        public String getSchemaExt() {
            return schemaExt;
        }

        public void setSchemaExt(String schemaExt) {
            this.schemaExt = schemaExt;
        }

        public Map<String, SchemaBean> getSchemaMap() {
            return schemaMap;
        }

        public void setSchemaMap(Map<String, SchemaBean> schemaMap) {
            this.schemaMap = schemaMap;
        }

        public Map<String, SchemaBean> getDpCodeSchemaMap() {
            return dpCodeSchemaMap;
        }

        public void setDpCodeSchemaMap(Map<String, SchemaBean> dpCodeSchemaMap) {
            this.dpCodeSchemaMap = dpCodeSchemaMap;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getResptime() {
        return resptime;
    }

    public void setResptime(long resptime) {
        this.resptime = resptime;
    }

    public long getAttribute() {
        return attribute;
    }

    public void setAttribute(long attribute) {
        this.attribute = attribute;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    /**
     * Unlike the other boolean getters this one has no is prefix, so code that finds properties by
     * the JavaBeans getter naming pattern will not pair it with setWifi.
     */
    public boolean hasWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public boolean isInfraredSubDevDisplayInList() {
        return infraredSubDevDisplayInList;
    }

    public void setInfraredSubDevDisplayInList(boolean infraredSubDevDisplayInList) {
        this.infraredSubDevDisplayInList = infraredSubDevDisplayInList;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(SchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    /**
     * Reads the id-keyed map through schemaInfo and returns null both when schemaInfo is unset and
     * when it holds no map, so callers cannot tell those two cases apart.
     */
    public Map<String, SchemaBean> getSchemaMap() {
        return schemaInfo == null ? null : schemaInfo.getSchemaMap();
    }

    public Map<String, Object> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(Map<String, Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    public Map<String, Object> getConfigMetas() {
        return configMetas;
    }

    public void setConfigMetas(Map<String, Object> configMetas) {
        this.configMetas = configMetas;
    }

    public ShortCutBean getShortcut() {
        return shortcut;
    }

    public void setShortcut(ShortCutBean shortcut) {
        this.shortcut = shortcut;
    }

    /**
     * The accessor names are built from the field name sSchema as it stands, lowercase s included,
     * giving getsSchema and setsSchema.
     */
    public StandSchema getsSchema() {
        return sSchema;
    }

    public void setsSchema(StandSchema sSchema) {
        this.sSchema = sSchema;
    }
}

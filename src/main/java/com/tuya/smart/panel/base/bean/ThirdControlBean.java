/*
 * Holds the fields of one third-party control entry as plain mutable properties, with one getter
 * and one setter per field and no logic. Every field starts as null, or 0 for attributeSign, until
 * it is set, and the setters store values without any checks.
 */
package com.tuya.smart.panel.base.bean;

/**
 * A third-party control offered in a device's "more" menu (a voice assistant, for example); it is
 * shown when the device's attribute has the bit attributeSign set.
 */
public class ThirdControlBean {

    private String attributeKey;
    private int attributeSign;
    private String icon;
    private String id;
    private String remark;
    private String url;
    private String group;

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public int getAttributeSign() {
        return attributeSign;
    }

    public void setAttributeSign(int attributeSign) {
        this.attributeSign = attributeSign;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}

/*
 * Holds the fields of one third-party control entry: attribute key and sign, icon, id, remark,
 * url, group and a flag. Every field is set and read through plain accessors, with no checks.
 */
package com.tuya.smart.panel.usecase.panelmore.bean;

/**
 * A third-party control entry as tuya.m.app.third.party.info returns it; isNeedDeal asks for the
 * app's query parameters to be added to the url.
 */
public class ThirdControlInnerBean {

    private String attributeKey;
    /**
     * Defaults to 0 when the response leaves it out.
     */
    private int attributeSign;
    private String iconV2;
    private String id;
    private String remark;
    private String url;
    private String group;
    /**
     * Stays false until setIsNeedDeal(true) is called.
     */
    private boolean isNeedDeal;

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

    public String getIconV2() {
        return iconV2;
    }

    public void setIconV2(String iconV2) {
        this.iconV2 = iconV2;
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

    /**
     * The getter keeps the doubled "Is" in its name, so callers use isIsNeedDeal.
     */
    public boolean isIsNeedDeal() {
        return isNeedDeal;
    }

    public void setIsNeedDeal(boolean isNeedDeal) {
        this.isNeedDeal = isNeedDeal;
    }
}

/*
 * A filter option with a numeric code, its string value and a selected flag. The flag is plain
 * mutable state that starts false, and nothing here keeps more than one option from being
 * selected.
 */
package com.tuya.smart.lighting.sdk.bean;

/**
 * One energy purpose (lighting, air conditioning, ...) offered as a filter.
 */
public class EnergyPurposeBean {
    private int dictCode;
    private String dictValue;
    private boolean selected;

    public int getDictCode() {
        return dictCode;
    }

    public void setDictCode(int dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

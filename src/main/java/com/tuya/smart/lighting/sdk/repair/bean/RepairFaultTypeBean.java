/*
 * A choice in the fault type list. code and value are strings kept as given. selected is mutable
 * state that starts false, and nothing here limits selection to one item.
 */
package com.tuya.smart.lighting.sdk.repair.bean;

/**
 * One fault type a repair ticket can be filed under.
 */
public class RepairFaultTypeBean {
    private String code;
    private String value;
    private boolean selected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

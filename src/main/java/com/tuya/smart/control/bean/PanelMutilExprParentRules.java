package com.tuya.smart.control.bean;

/**
 * An automation rule that uses the switch; while one does, the group can't be switched on or off.
 */
public class PanelMutilExprParentRules {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

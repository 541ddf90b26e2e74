package com.tuya.smart.panel.usecase.panelmore.bean;

/**
 * One quick function of a device (tuya.m.linkage.quick.function.list); enabled tells whether the
 * offline reminder is on.
 */
public class OffLineStatusBean {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

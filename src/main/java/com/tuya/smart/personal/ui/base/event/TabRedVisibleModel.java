/*
 * Carries one public boolean, set when built, that receivers read.
 */
package com.tuya.smart.personal.ui.base.event;

/**
 * 底部 Tab栏 红点显示与否
 */
public class TabRedVisibleModel {

    public boolean visible;

    public TabRedVisibleModel(boolean visible) {
        this.visible = visible;
    }
}

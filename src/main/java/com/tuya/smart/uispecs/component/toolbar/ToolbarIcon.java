/*
 * Ties each standard toolbar icon to its drawable resource id, which getResId returns.
 */
package com.tuya.smart.uispecs.component.toolbar;

import com.tuya.smart.uispecs.R;

/**
 * The standard toolbar icons.
 */
public enum ToolbarIcon {
    BACK(R.drawable.uispecs_toolbar_back),
    ADD(R.drawable.uispecs_toolbar_add),
    SCAN(R.drawable.uispecs_toolbar_scan);

    private final int resId;

    ToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}

/*
 * React Native view group for a map callout, storing a tooltip flag (false by default) and public
 * width and height fields.
 */
package com.tuya.smart.googlemap.view;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;

public class GoogleMapCallout extends ReactViewGroup {
    private boolean tooltip = false;

    public int width;
    public int height;

    public GoogleMapCallout(Context context) {
        super(context);
    }

    public void setTooltip(boolean tooltip) {
        this.tooltip = tooltip;
    }

    public boolean getTooltip() {
        return this.tooltip;
    }
}

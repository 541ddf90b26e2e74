/*
 * A ProgressBar made indeterminate in both constructors, so it spins without a progress value
 * whether built in code or inflated from a layout.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading animation shown while a page loads.
 */
public class GifLoadingView extends ProgressBar {

    public GifLoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public GifLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}

package com.tuya.android.dynamic_resource_api;

import android.util.AttributeSet;
import android.view.View;

/**
 * Rewrites views of one type as they are inflated, from their layout attributes.
 */
public interface ViewAttributesTransformer {
    Class<? extends View> getViewType();

    View transform(View view, AttributeSet attrs);
}

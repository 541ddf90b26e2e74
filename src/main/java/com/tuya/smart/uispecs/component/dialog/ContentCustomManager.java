package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;

/**
 * Content made of a view that the caller built; it has no data of its own.
 */
public class ContentCustomManager extends IContentManager {

    public ContentCustomManager(Context context, View view) {
        super(context, 0, view);
    }
}

/*
 * Inflates a title layout once at construction and always returns that same view, which
 * FamilyDialog places above the content. onDestroy clears only the context reference and leaves
 * the view in place.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Supplies the title view of a FamilyDialog, inflated from the given layout.
 */
public abstract class ITitleManager {

    protected View mContentView;
    protected WeakReference<Context> activityWeakReference;

    public ITitleManager(Context context, int layout) {
        activityWeakReference = new WeakReference<>(context);
        mContentView = View.inflate(context, layout, null);
    }

    public View getContentView() {
        return mContentView;
    }

    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
        }
    }
}

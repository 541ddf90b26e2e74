package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Supplies the body of a FamilyDialog and the value read from it. The body is the given root
 * view, or the layout inflated when there is none.
 */
public abstract class IContentManager {

    protected View mContentView;
    protected WeakReference<Context> activityWeakReference;

    public IContentManager(Context context, int layout, View rootView) {
        activityWeakReference = new WeakReference<>(context);
        mContentView = rootView != null ? rootView : View.inflate(context, layout, null);
    }

    public View getContentView(Dialog dialog) {
        return mContentView;
    }

    /**
     * The value read from the content; "" for a content that holds none.
     */
    public Object getData() {
        return "";
    }

    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
        }
    }
}

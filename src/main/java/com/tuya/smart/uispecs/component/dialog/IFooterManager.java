/*
 * Holds the inflated footer view and the listener, plus two links that FamilyDialog.show sets
 * later: the dialog through getContentView and the content manager through handleData. Subclasses
 * read both links when a button is clicked.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Supplies the buttons of a FamilyDialog; the buttons hand the content's data to the listener.
 */
public abstract class IFooterManager {

    protected View mContentView;
    protected WeakReference<Context> activityWeakReference;
    protected BooleanConfirmAndCancelListener mListener;
    protected IContentManager mContentManager;
    protected Dialog mDialog;

    public IFooterManager(Context context, int layout, BooleanConfirmAndCancelListener listener) {
        activityWeakReference = new WeakReference<>(context);
        mListener = listener;
        mContentView = View.inflate(context, layout, null);
    }

    /**
     * Stores the dialog so buttons can dismiss it; mDialog stays null until this is called.
     */
    public View getContentView(Dialog dialog) {
        mDialog = dialog;
        return mContentView;
    }

    public void handleData(IContentManager manager) {
        mContentManager = manager;
    }

    /**
     * Drops the dialog and clears the context reference; the view, listener and content link stay.
     */
    public void onDestroy() {
        mDialog = null;
        if (activityWeakReference != null) {
            activityWeakReference.clear();
        }
    }
}

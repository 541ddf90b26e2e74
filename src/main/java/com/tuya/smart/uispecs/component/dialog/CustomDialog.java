/*
 * A Dialog that keeps the content manager given to it by FamilyDialog and can move its window
 * between center and bottom.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

/**
 * The Dialog that FamilyDialog shows; it keeps the content manager and its placement.
 */
public class CustomDialog extends Dialog {

    private IContentManager mContentManager;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setContentViewPagerManager(IContentManager manager) {
        mContentManager = manager;
    }

    public void setIsCenter(boolean isCenter) {
        // getWindow can return null; the gravity is then left unchanged.
        if (getWindow() != null) {
            getWindow().setGravity(isCenter ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }
}

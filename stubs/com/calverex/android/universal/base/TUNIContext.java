/*
 * Stand-in for the mini-app container's plugin SDK: the mini-app's screen that a plugin works on.
 */
package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;

public class TUNIContext {
    private final Activity mActivity;

    public TUNIContext(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }
}

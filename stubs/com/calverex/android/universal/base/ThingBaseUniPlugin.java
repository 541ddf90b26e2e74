/*
 * Stand-in for the mini-app container's plugin SDK: the base of a TUNI plugin, made by the container
 * with the mini-app's context.
 */
package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;

public abstract class ThingBaseUniPlugin {
    private final TUNIContext mUniContext;

    public ThingBaseUniPlugin(TUNIContext uniContext) {
        mUniContext = uniContext;
    }

    public TUNIContext getUniContext() {
        return mUniContext;
    }

    public Context getContext() {
        return mUniContext.getContext();
    }

    public Activity getActivity() {
        return mUniContext.getActivity();
    }
}

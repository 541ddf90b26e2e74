/*
 * Wraps a context so that getResources hands back the given Resources, while every other call
 * still goes to the base context.
 */
package com.tuya.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * A context whose resources are the given ones.
 */
class TyResourceContextWrapper extends ContextWrapper {
    private final Resources resources;

    TyResourceContextWrapper(Context base, Resources resources) {
        super(base);
        this.resources = resources;
    }

    @Override
    public Resources getResources() {
        return resources;
    }
}

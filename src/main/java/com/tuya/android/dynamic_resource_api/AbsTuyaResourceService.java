package com.tuya.android.dynamic_resource_api;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tuya.smart.api.service.MicroService;

/**
 * The service that may answer resource lookups before the packaged resources: 0 or null means it
 * has no value of its own.
 */
public abstract class AbsTuyaResourceService extends MicroService {
    public abstract int getColor(int id);

    public abstract int getColor(int id, Resources.Theme theme);

    public abstract ColorStateList getColorStateList(int id);

    public abstract ColorStateList getColorStateList(int id, Resources.Theme theme);

    public abstract float getDimension(int id);

    public abstract int getDimensionPixelOffset(int id);

    public abstract int getDimensionPixelSize(int id);

    public abstract Drawable getDrawable(int id);

    public abstract Drawable getDrawable(int id, Resources.Theme theme);
}

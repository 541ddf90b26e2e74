/*
 * Abstract micro-service that supplies shortcut plugins, each selected by an integer type through
 * its factory method.
 */
package com.tuya.smart.commonbiz.shortcut.api;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.api.service.MicroService;

@Keep
public abstract class AbsShortcutService extends MicroService implements IShortcutService {

    /**
     * May return null, so callers check the result before using the plugin.
     */
    @Nullable
    public abstract IShortcutPlugin factory(@NonNull Context context, int type);
}

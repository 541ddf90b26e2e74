/*
 * Abstract service contract for plugin devices, extending MicroService: callers pass a Context and
 * a non-null device id to open the control, settings or detail screens, or pass the id alone to
 * query plugin support.
 */
package com.calverex.smart.control.plug.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroService;

public abstract class IPluginControlService extends MicroService {
    public abstract void openPluginControl(@NonNull Context context, @NonNull String devId);
    public abstract void openPluginSettings(@NonNull Context context, @NonNull String devId);
    public abstract void openPluginDetail(@NonNull Context context, @NonNull String devId);
    /**
     * Unlike the three open methods, these three queries take no Context and return a boolean for
     * the given device id.
     */
    public abstract boolean isPluginSupported(@NonNull String devId);
    public abstract boolean hasPluginPanel(@NonNull String devId);
    public abstract boolean isPluginEnabled(@NonNull String devId);
}

package com.tuya.sdk.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * An SDK component served by PluginManager under its @TuyaComponentsService interface. Before
 * init, PluginManager readies the components that dependencies() names through dependsOn.
 */
public abstract class AbstractComponentService {

    private final List<Class<?>> mDependencies = new ArrayList<>();

    public abstract void init(Application application);

    public abstract void dependencies();

    protected void dependsOn(Class<?> pluginInterface) {
        mDependencies.add(pluginInterface);
    }

    List<Class<?>> getDependencies() {
        return mDependencies;
    }
}

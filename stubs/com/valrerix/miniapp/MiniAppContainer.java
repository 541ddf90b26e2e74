/*
 * Stand-in for the mini-app container, a host program that runs mini-apps and hands their API calls
 * to the project's TUNI plugins. No mini-app runs here: the container makes a plugin with a
 * TUNIContext on the mini-app's screen and calls one of its API methods by name, as the container
 * would for a call from the mini-app, and returns what the plugin sent through the success channel;
 * an answer on the fail channel is thrown with its code.
 */
package com.valrerix.miniapp;

import android.app.Activity;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

public final class MiniAppContainer {
    private final TUNIContext mContext;

    public MiniAppContainer(Activity miniAppScreen) {
        mContext = new TUNIContext(miniAppScreen);
    }

    public <P extends ThingBaseUniPlugin> P load(Class<P> plugin) throws Exception {
        return plugin.getConstructor(TUNIContext.class).newInstance(mContext);
    }

    public ThingPluginResult<?> call(ThingBaseUniPlugin plugin, String api) throws Exception {
        Method method = plugin.getClass().getMethod(api, ITUNIChannelCallback.class, ITUNIChannelCallback.class);
        AtomicReference<ThingPluginResult<?>> success = new AtomicReference<>();
        AtomicReference<ThingPluginResult<?>> fail = new AtomicReference<>();
        ITUNIChannelCallback<ThingPluginResult<?>> onSuccess = success::set;
        ITUNIChannelCallback<ThingPluginResult<?>> onFail = fail::set;
        method.invoke(plugin, onSuccess, onFail);
        if (fail.get() != null) {
            throw new IllegalStateException(api + " failed: " + fail.get().errorCode + " " + fail.get().errorMsg);
        }
        return success.get();
    }
}

package com.tuya.smart.api.module;

import android.content.Context;
import android.os.Bundle;

/**
 * A module's entry for the router: it opens the screens of the targets that the module config
 * assigns to it, and receives the router events it is registered for.
 */
public abstract class ModuleApp {

    public abstract void route(Context context, String target, Bundle bundle, int requestCode);

    public void invokeEvent(String event, Bundle bundle) {
    }
}

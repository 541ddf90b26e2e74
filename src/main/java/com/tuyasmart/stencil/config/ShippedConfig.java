package com.tuyasmart.stencil.config;

import android.content.Context;

/**
 * Reads a flag of the app's shipped configuration: the app's bool resource of that name, else the
 * default.
 */
final class ShippedConfig {

    private ShippedConfig() {
    }

    static boolean bool(Context context, String name, boolean defaultValue) {
        int id = context.getResources().getIdentifier(name, "bool", context.getPackageName());
        return id == 0 ? defaultValue : context.getResources().getBoolean(id);
    }
}

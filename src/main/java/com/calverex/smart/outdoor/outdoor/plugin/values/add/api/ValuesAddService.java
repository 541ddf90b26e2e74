/*
 * Abstract MicroService subtype declaring a single operation, implemented by subclasses, that
 * takes an Activity, a string-to-boolean map and a callback.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class ValuesAddService extends MicroService {

    /**
     * Returns nothing, so any outcome can only reach the caller through the callback.
     */
    public abstract void addValues(final Activity context, Map<String, Boolean> valuesMap, final ValuesAddCallback callback);

}

/*
 * Adds nothing: its one constructor passes the context, store name and multi-process flag
 * unchanged to the parent.
 */
package com.calverex.smart.android.base.mmkv.manager;

import android.content.Context;

/**
 * The second version's name of {@link com.tuya.smart.android.base.mmkv.manager.MMKVManager}.
 */
public class MMKVManager extends com.tuya.smart.android.base.mmkv.manager.MMKVManager {
    public MMKVManager(Context context, String name, boolean multiProcess) {
        super(context, name, multiProcess);
    }
}

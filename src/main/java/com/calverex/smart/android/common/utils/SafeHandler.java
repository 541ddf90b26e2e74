package com.calverex.smart.android.common.utils;

import android.os.Looper;

/**
 * The second version's name of {@link com.tuya.smart.android.common.utils.SafeHandler}.
 */
public class SafeHandler extends com.tuya.smart.android.common.utils.SafeHandler {
    public SafeHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}

/*
 * Adapts a Kotlin two-argument function to the stored channel callback: invoke casts its arguments
 * to TUNIPluginError and String, which throws ClassCastException on other types, then forwards
 * them to TUNIImagePickerManager._lambda$getVideoInfo$4 and returns null.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import kotlin.jvm.functions.Function2;

public final class GetVideoInfoCallback implements Function2 {
    public final ITUNIChannelCallback callback;

    public GetVideoInfoCallback(ITUNIChannelCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object error, Object message) {
        TUNIImagePickerManager._lambda$getVideoInfo$4(this.callback, (TUNIPluginError) error, (String) message);
        return null;
    }
}

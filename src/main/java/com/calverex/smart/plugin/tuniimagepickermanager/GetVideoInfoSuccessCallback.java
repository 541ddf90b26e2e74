/*
 * Adapts a Kotlin one-argument function to the stored channel callback: invoke casts its argument
 * to VideoInfoCB, which throws ClassCastException on other types, then forwards it to
 * TUNIImagePickerManager._lambda$getVideoInfo$3 and returns null.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB;

import kotlin.jvm.functions.Function1;

public final class GetVideoInfoSuccessCallback implements Function1 {
    public final ITUNIChannelCallback callback;

    public GetVideoInfoSuccessCallback(ITUNIChannelCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object videoInfo) {
        TUNIImagePickerManager._lambda$getVideoInfo$3(this.callback, (VideoInfoCB) videoInfo);
        return null;
    }
}

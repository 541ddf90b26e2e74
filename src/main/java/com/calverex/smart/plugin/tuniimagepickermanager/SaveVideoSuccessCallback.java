/*
 * Adapts a Kotlin one-argument function to the stored channel callback: invoke casts its argument
 * to String, then forwards it to TUNIImagePickerManager._lambda$saveVideoToPhotosAlbum$5 and
 * returns null.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;

import kotlin.jvm.functions.Function1;

public final class SaveVideoSuccessCallback implements Function1 {
    public final ITUNIChannelCallback callback;

    public SaveVideoSuccessCallback(ITUNIChannelCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object result) {
        TUNIImagePickerManager._lambda$saveVideoToPhotosAlbum$5(this.callback, (String) result);
        return null;
    }
}

/*
 * A serializable listener for an upload's start, success and failure. On failure, both the reason
 * and the detail may be null.
 */
package com.calverex.loguploader.api;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.Serializable;

@Keep
public interface UploadCallback extends Serializable {

    void onStart();
    void onSuccess();
    void onFailed(@Nullable String reason, @Nullable String detail);

}

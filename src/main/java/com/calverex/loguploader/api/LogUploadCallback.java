/*
 * Extends the upload callback with a notice that carries a process id string.
 */
package com.calverex.loguploader.api;

import androidx.annotation.Keep;

@Keep
public interface LogUploadCallback extends UploadCallback {
    void onProcess(String processId);
}

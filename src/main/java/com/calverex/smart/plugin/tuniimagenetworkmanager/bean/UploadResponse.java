/*
 * Holds the single result string of an upload call.
 */
package com.calverex.smart.plugin.tuniimagenetworkmanager.bean;

import androidx.annotation.NonNull;

public class UploadResponse {
    @NonNull
    public String result;
}

/*
 * Pairs a required mini app ID with an optional version string that may be null.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PreDownloadMiniAppParams {
    @NonNull
    public String miniAppId;

    @Nullable
    public String miniAppVersion;
}

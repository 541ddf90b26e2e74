/*
 * Carries the app details that getAppInfo returns, as public fields filled by getConstants.
 */
package com.calverex.smart.plugin.tuniappinfomanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppInfoBean {
    @NonNull
    public String appVersion;
    @NonNull
    public String appName;
    @NonNull
    public String appIcon;
    @NonNull
    public String appBundleId;
    @NonNull
    public String appScheme;
    @NonNull
    public String appId;
    @NonNull
    public String language;
    @NonNull
    public String countryCode;
    @NonNull
    public String regionCode;
    @NonNull
    public Long serverTimestamp;
    @Nullable
    public Integer appEnv;
}

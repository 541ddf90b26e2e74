/*
 * Contract for storing and reading Bundles of extra launch parameters, each kept under a string
 * key.
 */
package com.calverex.smart.panelcaller.api;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 定制业务面板跳转参数
 */
public interface IPanelCallerExpandConfig {

    /**
     * The stored value may be null.
     */
    void putExpandLaunchExtra(@NonNull String key, @Nullable Bundle value);

    Bundle getExpandLaunchExtra();

    Bundle getExpandLaunchExtraByKey(@NonNull String key);
}

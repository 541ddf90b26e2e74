/*
 * Actions on a single lighting scene: enable, disable, delete and execute, each completing through
 * an IResultCallback, plus a callback-free onDestroy.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaLightingScene {

    void enableScene(final IResultCallback callback);

    void disableScene(final IResultCallback callback);

    void deleteScene(final IResultCallback callback);

    void executeScene(final IResultCallback callback);

    void onDestroy();
}

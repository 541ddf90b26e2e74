/*
 * Static entry points for outside callers: pairing goes to TuyaDeviceActivatorImpl.startAction,
 * and discovery returns the shared TyDeviceDiscoverImpl singleton.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

/**
 * @Title: TuyaDeviceActivatorManager.java
 * @Description: 配网SDK对外管理类
 *
 */

public class TuyaDeviceActivatorManager {

    /**
     * 配网
     *
     * @param listener 配网成功之后会触发回调
     */
    public static void startDeviceActiveAction(Activity activity, long homeId, ITuyaDeviceActiveListener listener) {
        TuyaDeviceActivatorImpl.getInstance().startAction(activity, homeId, listener);
    }

    /**
     * 首次扫描入口
     */
    public static ITyDiscover getDiscoverManager() {
        return TyDeviceDiscoverImpl.getInstance();
    }

}

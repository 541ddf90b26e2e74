/*
 * Static helpers for panels: whether to run React Native in debug mode, the global debug flag, the
 * current network type, and an optional camera React package from the camera service.
 */
package com.tuya.smart.panel.reactnative.utils;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.tuya.smart.panel.base.utils.PanelUtils;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuyasmart.stencil.app.GlobalConfig;
import com.tuyasmart.stencil.utils.PreferencesUtil;

public class PanelProfileUtil {

    /**
     * A stored preference can force debug only in debug builds; otherwise the builder's own
     * isDebug decides.
     */
    public static boolean isRNDebug(NativeHostBuilder nativeHostBuilder) {
        if (GlobalConfig.DEBUG) {
            if (PreferencesUtil.getBoolean("tyrct_is_rn_debug", false)) {
                return true;
            }
        }
        return nativeHostBuilder.isDebug();
    }

    public static boolean isGlobalDebug() {
        return GlobalConfig.DEBUG;
    }

    /**
     * 获取当前网络情况下
     *
     * @param context
     * @param devId
     * @return
     */
    public static String getNetworkType(Activity context, String devId) {
        // Both parameters are ignored; the result comes from PanelUtils alone.
        return PanelUtils.getNetworkType();
    }

    public static ReactPackage getCameraPackage() {
        CameraRCTPackageCallerService service = (CameraRCTPackageCallerService) MicroServiceManager.getInstance().findServiceByInterface(CameraRCTPackageCallerService.class.getName());
        ReactPackage reactPackage = null;
        // Returns null when no camera service is registered, so callers must handle a missing
        // package.
        if (service != null) {
            reactPackage = service.createCameraRCTPackage();
        }
        return reactPackage;
    }
}

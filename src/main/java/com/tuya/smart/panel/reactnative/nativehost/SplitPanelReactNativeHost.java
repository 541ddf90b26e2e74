/*
 * React Native panel host for split mode. It reads the bundle from split-bundle storage keyed by
 * UI path and app version, and starts in PRE_LOAD. Developer support is always off, so the base
 * builder always installs the JS exception-reporting handler. Its package list adds a camera
 * package when a camera microservice is registered.
 */
package com.tuya.smart.panel.reactnative.nativehost;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.tuya.smart.panel.reactnative.utils.SplitBundleFileUtil;
import com.tuyasmart.stencil.app.Wgine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class SplitPanelReactNativeHost extends BasePanelReactNativeHost {

    public SplitPanelReactNativeHost(Application application, NativeHostBuilder builder) {
        super(application, builder);
    }

    @Nullable
    @Override
    protected String getJSBundleFile() {
        if (!TextUtils.isEmpty(getBuilder().getUIPath())) {
            // The path is built by plain concatenation. For example, base "/s", UI path "p1" and
            // app version "3.0" give "/s/p1/3.0base.jsbundle", with no separator before
            // "base.jsbundle".
            return SplitBundleFileUtil.storageBasePath() + File.separator +
                    getBuilder().getUIPath()
                    + File.separator
                    + Wgine.appVersion
                    + "base.jsbundle";
        } else {
            return super.getJSBundleFile();
        }
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Ignores the builder's debug setting entirely.
        return false;
    }

    @Override
    public LifecycleState getInitialState() {
        return LifecycleState.PRE_LOAD;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        List<ReactPackage> list = new ArrayList<ReactPackage>();
        list.addAll(super.getPackages());

        // The service is looked up by interface name. If it is absent, no camera package is added.
        CameraRCTPackageCallerService cameraRCTPackageCallerService = (CameraRCTPackageCallerService) MicroServiceManager.getInstance().findServiceByInterface(CameraRCTPackageCallerService.class.getName());
        if (cameraRCTPackageCallerService != null) {
            list.add(cameraRCTPackageCallerService.createCameraRCTPackage());
        }

        return list;
    }
}

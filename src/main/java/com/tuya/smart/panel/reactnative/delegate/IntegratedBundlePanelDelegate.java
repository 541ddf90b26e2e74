/*
 * Runs the panel on its own React Native host, built lazily from the activity's UI path, debug and
 * camera parameters. A splash dialog covers the screen from loadApp until the first layout after
 * the React context initializes. A context listener logs bridge startup time and raises a flag. A
 * layout listener consumes that flag, logs a render stat and hides the splash 100 ms later.
 * onDestroy hides any remaining splash before the base teardown.
 */
package com.tuya.smart.panel.reactnative.delegate;

import android.app.Activity;
import android.view.ViewTreeObserver;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.panel.reactnative.RNSplashScreen;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.panel.reactnative.utils.StatServiceManager;

/**
 * 使用集成JS bundle，整体构建一个 bridge ，实现面板功能
 */
public class IntegratedBundlePanelDelegate extends BasePanelReactDelegate {
    private RNSplashScreen mSplashScreen;
    private boolean isJsInitialized = false;

    public IntegratedBundlePanelDelegate(Activity activity, String mainComponentName) {
        super(activity, mainComponentName);
        mSplashScreen = new RNSplashScreen();
    }

    @Override
    protected void loadApp(String appKey) {
        mSplashScreen.show(mActivity);

        super.loadApp(appKey);

        // Start time shared by both stats below, so each measures from the moment the app was
        // started.
        final long startTime = System.currentTimeMillis();

        this.getReactInstanceManager().addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                // Raised by the context callback and cleared by the first layout after it, so
                // later layouts neither log nor schedule another hide until the context
                // initializes again.
                isJsInitialized = true;
                StatServiceManager.panelProfileLog(mActivity, startTime, "0", StatServiceManager.tyEvent_PANEL_BRIDGE_STARTUP_DURATION());
            }
        });

        mReactRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isJsInitialized) {
                    isJsInitialized = false;
                    StatServiceManager.panelProfileLog(mActivity, startTime, "0", StatServiceManager.tyEvent10000201());

                    // Guards against the view having been cleared by onDestroy before this layout
                    // pass.
                    if (mReactRootView != null) {
                        // 延迟隐藏闪屏
                        mReactRootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideSplash();
                            }
                        }, 100);
                    }
                }
            }
        });
    }

    /**
     * Clears the field so the delayed runnable and onDestroy together hide the splash at most
     * once.
     */
    private void hideSplash() {
        if (mSplashScreen != null) {
            mSplashScreen.hide(mActivity);
            mSplashScreen = null;
        }
    }

    @Override
    public void onDestroy() {
        hideSplash();
        super.onDestroy();
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        // Created on first call and then reused, so every caller in this delegate shares one host;
        // the base onDestroy clears it.
        if (mNativeHost == null) {
            mNativeHost = new IntegratedPanelReactNativeHost(MicroContext.getApplication(), NativeHostBuilder.build()
                    .setUIPath(PanelActivityParameterUtil.getUIPath(mActivity))
                    .setDebug(PanelActivityParameterUtil.isDebug(mActivity))
                    .setNeedCamera(PanelActivityParameterUtil.isNeedCamera(mActivity)));
        }
        return mNativeHost;
    }
}

/*
 * Loads a panel's business JS bundle onto a base React context from SplitBundleRuntimeManager
 * instead of building a new bridge. getReactNativeHost attaches a host from the manager and
 * records its id. That id names the bundle's folder and is also used to detach the host in
 * onDestroy. loadApp shows the splash and sets the root view. It then loads the bundle on the JS
 * thread and starts the app on the UI thread, and a layout listener hides the splash once started.
 */
package com.tuya.smart.panel.reactnative.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.ReactContext;
import com.tuya.smart.panel.reactnative.RNSplashScreen;
import com.tuya.smart.panel.reactnative.runtime.NativeHostItem;
import com.tuya.smart.panel.reactnative.runtime.SplitBundleRuntimeManager;
import com.tuya.smart.panel.reactnative.utils.SplitBundleFileUtil;
import com.tuya.smart.panel.reactnative.utils.StatServiceManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/**
 * 不使用集成JS bundle的bridge，使用基础bridge，再将面板module的JS bundle加载到基础bridge上
 */
public class SplitBundlePanelDelegate extends BasePanelReactDelegate {

    private RNSplashScreen mSplashScreen;
    /**
     * -1 until getReactNativeHost attaches a host; onDestroy detaches only when it has been set.
     */
    private int mNativeHostId = -1;
    /**
     * Raised on the UI thread after startReactApplication and cleared by the layout listener, so
     * the splash hide is scheduled once per launch.
     */
    private boolean isJsInitialized;

    public SplitBundlePanelDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
        mSplashScreen = new RNSplashScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建 基座 ReactContext
        SplitBundleRuntimeManager.getInstance().createBaseReactContext();
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        if (mNativeHost == null) {
            // 创建面板页面的 NativeHost
            NativeHostItem nativeHostItem = SplitBundleRuntimeManager.getInstance().attachNativeHost();
            mNativeHostId = nativeHostItem.getId();
            mNativeHost = nativeHostItem.getNativeHost();
        }
        return mNativeHost;
    }

    @Override
    protected void loadApp(final String appKey) {
        mSplashScreen.show(mActivity);
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = createRootView();

        // set RN view,attach to NativeHost
        mActivity.setContentView(mReactRootView);

        //将面板业务 JSBundle 加载到 基础ReactContext 中
        final ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        // With no current context, neither the bundle load nor the app start is posted.
        if (reactContext != null) {
            //执行 基础ReactContext 的生命周期
            reactContext.onHostCreate(mActivity);
            final long startTime =  System.currentTimeMillis();
            // Registered before the bundle loads, so early layouts see the flag false and do
            // nothing until the UI-thread step below raises it.
            mReactRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isJsInitialized) {
                        isJsInitialized = false;
                        StatServiceManager.panelProfileLog(mActivity, startTime, "1", StatServiceManager.tyEvent10000201());
                        // 延迟隐藏闪屏
                        Observable.timer(150, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                mSplashScreen.hide(mActivity);
                            }
                        });
                    }
                }
            });
            // The bundle is loaded on the JS queue thread, and the launch is then posted to the UI
            // queue thread, so the app starts only after the business script is in the context.
            reactContext.runOnJSQueueThread(new Runnable() {
                @Override
                public void run() {
                    //get key ,loadScriptFromFile
                    final String bundlePath = SplitBundleFileUtil.storageBasePath() + File.separator + mNativeHostId + File.separator + "android.busi.jsbundle";
                    // 执行 JS Bundle 添加到当前 基础ReactContext,和 基础ReactContext 同样的生命周期
                    ((CatalystInstanceImpl) reactContext.getCatalystInstance()).jniLoadScriptFromFile(bundlePath, "", true);
                    StatServiceManager.panelProfileLog(mActivity, startTime, "1", StatServiceManager.tyEvent_PANEL_BRIDGE_STARTUP_DURATION());
                    reactContext.runOnUiQueueThread(new Runnable() {
                        @Override
                        public void run() {
                            //Launch app
                            mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(),
                                    appKey,
                                    getLaunchOptions());
                            isJsInitialized = true;
                            // Brings the context to the instance manager's current lifecycle
                            // state, for example resumed if the activity is already in front.
                            mReactRootView.getReactInstanceManager().moveReactContextToCurrentLifecycleState();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then this panel's host is detached from the runtime manager by
        // the id recorded in getReactNativeHost.
        super.onDestroy();
        //移除 Panel 的 NativeHost
        if (mNativeHostId != -1) {
            SplitBundleRuntimeManager.getInstance().detachNativeHostById(mNativeHostId);
        }
    }
}

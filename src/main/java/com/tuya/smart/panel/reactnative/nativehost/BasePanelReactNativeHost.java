/*
 * Sets up a React Native host for device panels. getPackages gathers the native packages, and
 * genReactInstanceManagerBuilder puts them into a ReactInstanceManagerBuilder together with the
 * bundle location, the developer-support flag and the initial lifecycle state;
 * createReactInstanceManager then builds it. Extension packages come from the platform plugin
 * manager under the "panel" business type, and their constructors are cached in a static set
 * shared by every host. When developer support is off, JS exceptions go to a handler that collects
 * panel metadata and reports it, and if an activity is showing, it shows a toast and finishes that
 * activity. Subclasses change the bundle path, packages, lifecycle state or builder step.
 */
package com.tuya.smart.panel.reactnative.nativehost;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.panel.reactnative.R;
import com.tuya.smart.panel.reactnative.utils.PanelProfileUtil;
import com.tuya.smart.panel.reactnative.utils.StatServiceManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.xplatform.PlatformPluginManager;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BasePanelReactNativeHost extends ReactNativeHost {

    /**
     * Options given at construction. The debug check here reads them, and subclasses read the UI
     * path and camera flag through getBuilder.
     */
    private NativeHostBuilder mBuilder;

    public static final String TYRCT_IS_RN_DEBUG = "tyrct_is_rn_debug";

    BasePanelReactNativeHost(Application application, NativeHostBuilder builder) {
        super(application);
        this.mBuilder = builder;
    }


    /**
     * 当前RN包是否是Debug版本.
     * @return 是debug打出的包为true，非debug的包为false
     */
    @Override
    public boolean getUseDeveloperSupport() {
        // The debug decision is made by PanelProfileUtil from the host options.
        // SplitPanelReactNativeHost overrides this to always return false.
        return PanelProfileUtil.isRNDebug(mBuilder);
    }

    /**
     * Static cache of no-argument constructors, shared across all host instances. It is filled by
     * the first getPackages call that finds any classes; if discovery finds none, the lookup runs
     * again on every call.
     */
    private static Set<Constructor<ReactPackage>> sConstructorSet = new HashSet<Constructor<ReactPackage>>();

    @Override
    protected List<ReactPackage> getPackages() {
        List<ReactPackage> list = new ArrayList<ReactPackage>();
        // MainReactPackage is always first in the list, ahead of every extension package.
        list.add(new MainReactPackage());

        //获取TUYA扩展API
        if (sConstructorSet.size() == 0) {

            Set<Class> classList = PlatformPluginManager.instance(getApplication()).getRctPackageByBizType("panel");
            if (classList != null && classList.size() > 0) {
                for (Class clazz : classList) {
                    try {
                        // A class without a public no-argument constructor is logged and skipped,
                        // so it never reaches the cache.
                        Constructor<?> c = clazz.getConstructor(new Class[]{});
                        sConstructorSet.add((Constructor<ReactPackage>) c);
                    } catch (NoSuchMethodException e) {
                        L.e("getPackages", e.getMessage());
                    }
                }
            }
        }


        // Holds the package whose simple class name is TYRCTAMapPackage so it can be appended
        // after all other extension packages. If more than one instance has that name, only the
        // last one seen is kept.
        ReactPackage anotherTYRCTAMapPackage = null;
        if (sConstructorSet.size() > 0) {
            for (Constructor<ReactPackage> constructor : sConstructorSet) {
                try {
                    // Each call creates fresh instances, so every instance manager built gets its
                    // own package objects. If construction fails, the error is logged and that
                    // package is left out.
                    ReactPackage reactPackage = constructor.newInstance();
                    /**
                     * TYRCTAMapPackage 不在此处添加，循环结束后只添加一次，放在最后
                     */
                    if ("TYRCTAMapPackage".equals(reactPackage.getClass().getSimpleName())) {
                        anotherTYRCTAMapPackage = reactPackage;
                        continue;
                    }
                    list.add(reactPackage);
                } catch (InstantiationException e) {
                    L.e("getPackages", e.getMessage());
                } catch (IllegalAccessException e) {
                    L.e("getPackages", e.getMessage());
                } catch (InvocationTargetException e) {
                    L.e("getPackages", e.getMessage());
                }
            }
        }

        if (anotherTYRCTAMapPackage != null) {
            list.add(anotherTYRCTAMapPackage);
        }

        return list;
    }

    @Override
    protected ReactInstanceManager createReactInstanceManager() {
        return genReactInstanceManagerBuilder()
                .build();
    }

    protected ReactInstanceManagerBuilder genReactInstanceManagerBuilder() {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModulePath(getJSMainModuleName())
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setRedBoxHandler(getRedBoxHandler())
                .setJavaScriptExecutorFactory(getJavaScriptExecutorFactory())
                .setInitialLifecycleState(getInitialState());

        // Under developer support no handler is set, so errors reach the React Native developer
        // tooling instead of the reporting handler below.
        if (!getUseDeveloperSupport()) {
            builder.setJSExceptionHandler(getNativeModuleCallExceptionHandler());
        }

        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }

        String jsBundleFile = getJSBundleFile();

        // The resolved path, which may be null, is saved in preferences before the bundle source
        // is chosen.
        PreferencesUtil.set("rn_jsbundle_file_path", jsBundleFile);

        // A non-null file path wins. Otherwise the bundle asset name is used, and it must be
        // non-null or Assertions throws.
        if (jsBundleFile != null) {
            builder.setJSBundleFile(jsBundleFile);
        } else {
            builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
        }

        return builder;
    }

    @Override
    protected String getJSMainModuleName() {
        return "index.android";
    }

    /**
     * Base hosts start in BEFORE_CREATE; the split host overrides this to PRE_LOAD.
     */
    public LifecycleState getInitialState() {
        return LifecycleState.BEFORE_CREATE;
    }

    private JSExceptionHandler getNativeModuleCallExceptionHandler() {
        return new JSExceptionHandler() {
            @Override
            public void handleException(Exception e) {
                // With no current React context, the exception is dropped without any report or
                // toast.
                final ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
                if (reactContext != null) {

                    final Activity activity = reactContext.getCurrentActivity();
                    HashMap<String, Object> metricData = new HashMap<String, Object>();
                    if (activity != null) {

                        String deviceId = PanelActivityParameterUtil.getPanelDeviceID(activity);

                        String uiId = PanelActivityParameterUtil.getUIID(activity);
                        if (uiId != null) {
                            metricData.put("uiId", uiId);
                        }

                        String UIVersion = PanelActivityParameterUtil.getUIVersion(activity);
                        if (UIVersion != null) {
                            metricData.put("uiVersion", UIVersion);
                        }

                        // The flag is "1" when the activity's parameters mark split mode, and "0"
                        // otherwise.
                        String mode = PanelActivityParameterUtil.isSplit(activity) ? "1" : "0";
                        metricData.put("mode", mode);

                        long groupId = PanelActivityParameterUtil.getGroupId(activity);
                        // A group id of -1 means a single device, looked up by id. Any other id
                        // uses the first device of that group. Either device supplies rnVersion
                        // and pId; a missing device or an empty group leaves both out.
                        if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
                            metricData.put("devId", deviceId);
                            DeviceBean deviceBean = null;
                            if (groupId == -1) {
                                deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
                            } else {
                                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                                if (groupBean != null) {
                                    if (groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                                        deviceBean = groupBean.getDeviceBeans().get(0);
                                    }
                                }
                            }

                            if (deviceBean != null) {
                                metricData.put("rnVersion", deviceBean.getAppRnVersion());
                                metricData.put("pId", deviceBean.getProductId());
                            }
                        }
                    }

                    // Records the name of the thread the handler runs on.
                    metricData.put("errorThread", Thread.currentThread().getName());

                    String errorMsg = getExceptionStack(e);
                    eventReportJavaException(reactContext, activity, metricData, errorMsg);
                }
            }
        };
    }

    /**
     * The report is always sent. The toast and finishing the activity are posted to the UI queue
     * thread, and only when an activity was found.
     */
    private void eventReportJavaException(ReactContext context, final Activity activity, HashMap<String, Object> metricData, String errorMsg) {
        StatServiceManager.eventReportJavaException(context, metricData, errorMsg);
        if (activity != null) {
            context.runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getApplication(), getApplication().getString(R.string.ty_device_crash_tips));
                    activity.finish();
                }
            });
        }

        // The full stack is logged only when global debug is on.
        if (PanelProfileUtil.isGlobalDebug()) {
            L.e("ReactNativeCrash", errorMsg);
        }
    }

    /**
     * Returns the printed stack trace of the throwable. If printing it throws, the message of that
     * inner exception is returned instead.
     */
    private String getExceptionStack(Throwable throwable) {
        String exceptionStr;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            exceptionStr = sw.toString();
            pw.close();
            sw.close();
        } catch (Exception inner) {
            exceptionStr = inner.getMessage();
        }
        return exceptionStr;
    }

    /**
     * Lets subclasses read the UI path and camera flag.
     */
    public NativeHostBuilder getBuilder() {
        return mBuilder;
    }
}

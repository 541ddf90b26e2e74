/*
 * Stand-in for the React Native JavaScript runtime of a panel: the real one needs native libraries
 * (the JS engine and the bridge) that can't load on this host, and no JS bundle is run here. It
 * takes the panel's host (a ReactNativeHost) and does what the bridge would do with it: builds the
 * host's ReactPackages, makes their native modules and view managers with a real
 * ReactApplicationContext tied to the panel's activity, calls module methods by name as JS would
 * (@ReactMethod), and keeps the events that the modules emit to JS (RCTDeviceEventEmitter.emit).
 */
package com.valrerix.rn;

import android.app.Activity;
import android.content.res.AssetManager;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.ViewManagerOnDemandReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSIModule;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeArrayInterface;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.NotThreadSafeBridgeIdleDebugListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.RuntimeExecutor;
import com.facebook.react.bridge.RuntimeScheduler;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PanelRuntime implements CatalystInstance {

    /** One event that a module sent to JS: its name and its data. */
    public static final class Event {
        public final String name;
        public final Object data;

        Event(String name, Object data) {
            this.name = name;
            this.data = data;
        }
    }

    private final ReactApplicationContext mContext;
    private final List<ReactPackage> mPackages;
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private final ReactQueueConfigurationImpl mQueues;
    private final List<Event> mEvents = Collections.synchronizedList(new ArrayList<Event>());
    private boolean mDestroyed;

    private PanelRuntime(Activity activity, List<ReactPackage> packages) {
        mPackages = packages;
        mQueues = ReactQueueConfigurationImpl.create(ReactQueueConfigurationSpec.createDefault(), e -> {
            throw new IllegalStateException(e);
        });
        mContext = new ReactApplicationContext(activity.getApplicationContext());
        // as the instance manager does when it makes its context: PixelUtil reads these metrics
        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(activity);
        mContext.initializeWithInstance(this);
        for (ReactPackage reactPackage : packages) {
            if (!(reactPackage instanceof TurboReactPackage)) {
                for (NativeModule module : reactPackage.createNativeModules(mContext)) {
                    mModules.put(module.getName(), module);
                }
            }
        }
        mContext.onHostResume(activity);
    }

    /**
     * Starts the runtime on the packages that the host gives its instance manager.
     */
    public static PanelRuntime start(Activity activity, ReactNativeHost host) {
        try {
            Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
            getPackages.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<ReactPackage> packages = (List<ReactPackage>) getPackages.invoke(host);
            return new PanelRuntime(activity, packages);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public ReactApplicationContext getContext() {
        return mContext;
    }

    public List<ReactPackage> getPackages() {
        return mPackages;
    }

    /** The module of that name, made by its package on first use as the bridge does. */
    @Override
    public NativeModule getNativeModule(String name) {
        NativeModule module = mModules.get(name);
        if (module == null) {
            for (ReactPackage reactPackage : mPackages) {
                if (reactPackage instanceof TurboReactPackage) {
                    module = ((TurboReactPackage) reactPackage).getModule(name, mContext);
                    if (module != null) {
                        mModules.put(name, module);
                        break;
                    }
                }
            }
        }
        return module;
    }

    /** The view manager of that name, from the package that offers it. */
    public ViewManager getViewManager(String name) {
        for (ReactPackage reactPackage : mPackages) {
            if (reactPackage instanceof ViewManagerOnDemandReactPackage) {
                Collection<String> names = ((ViewManagerOnDemandReactPackage) reactPackage).getViewManagerNames(mContext);
                if (names != null && names.contains(name)) {
                    return ((ViewManagerOnDemandReactPackage) reactPackage).createViewManager(mContext, name);
                }
            } else {
                for (ViewManager manager : reactPackage.createViewManagers(mContext)) {
                    if (name.equals(manager.getName())) {
                        return manager;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Calls a module's @ReactMethod as JS does: module and method by name, the arguments as the
     * bridge hands them (ReadableMap/Array, Callback, Promise, String, numbers, booleans).
     */
    public Object call(String moduleName, String methodName, Object... args) {
        NativeModule module = getNativeModule(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no native module " + moduleName);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(module, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
        throw new IllegalArgumentException("no method " + moduleName + "." + methodName);
    }

    /** The events sent to JS so far. */
    public List<Event> getEvents() {
        synchronized (mEvents) {
            return new ArrayList<>(mEvents);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // React Native hands back a proxy whose calls run the named function of the JS module over
        // the bridge; this proxy runs nothing and instead keeps emit(name, data) as an event of
        // that name, and keeps any other call of the interface as an event named
        // "Interface.method" with its arguments as a list.
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class[]{jsInterface}, (proxy, method, methodArgs) -> {
            if ("emit".equals(method.getName()) && methodArgs != null && methodArgs.length == 2) {
                mEvents.add(new Event((String) methodArgs[0], methodArgs[1]));
            } else if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, methodArgs);
            } else {
                mEvents.add(new Event(jsInterface.getSimpleName() + "." + method.getName(), methodArgs == null ? null : Arrays.asList(methodArgs)));
            }
            return null;
        });
    }

    @Override
    public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
        return getNativeModule(nativeModuleInterface) != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        // React Native looks the module up by the name in the class's @ReactModule annotation,
        // which also makes a TurboReactPackage module on demand; this stub only scans modules
        // already made, so a TurboReactPackage module not yet fetched by name gives null here, and
        // hasNativeModule gives false for it.
        for (NativeModule module : mModules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return (T) module;
            }
        }
        return null;
    }

    @Override
    public Collection<NativeModule> getNativeModules() {
        return mModules.values();
    }

    @Override
    public ReactQueueConfiguration getReactQueueConfiguration() {
        return mQueues;
    }

    @Override
    public void destroy() {
        if (!mDestroyed) {
            mDestroyed = true;
            for (NativeModule module : mModules.values()) {
                module.invalidate();
            }
            mContext.onHostDestroy();
            mQueues.destroy();
        }
    }

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }

    // No JS runs here: what the bridge does with a bundle or the JS engine has nothing to do.

    @Override
    public void runJSBundle() {
    }

    @Override
    public boolean hasRunJSBundle() {
        return false;
    }

    @Override
    public String getSourceURL() {
        return null;
    }

    @Override
    public void invokeCallback(int callbackID, NativeArrayInterface arguments) {
    }

    @Override
    public void callFunction(String module, String method, NativeArray arguments) {
        // React Native's instance sends this call to the JS module through the bridge; here no JS
        // runs, so the call is only kept as an event named "module.method" with the arguments as
        // its data.
        mEvents.add(new Event(module + "." + method, arguments));
    }

    @Override
    public void initialize() {
    }

    @Override
    public JSIModule getJSIModule(JSIModuleType moduleType) {
        return null;
    }

    @Override
    public void extendNativeModules(NativeModuleRegistry modules) {
    }

    @Override
    public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {
    }

    @Override
    public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {
    }

    @Override
    public void registerSegment(int segmentId, String path) {
    }

    @Override
    public void setGlobalVariable(String propName, String jsonValue) {
    }

    @Override
    public JavaScriptContextHolder getJavaScriptContextHolder() {
        return null;
    }

    @Override
    public RuntimeExecutor getRuntimeExecutor() {
        return null;
    }

    @Override
    public RuntimeScheduler getRuntimeScheduler() {
        return null;
    }

    @Override
    public void addJSIModules(List<JSIModuleSpec> jsiModules) {
    }

    @Override
    public CallInvokerHolder getJSCallInvokerHolder() {
        return null;
    }

    @Override
    public CallInvokerHolder getNativeCallInvokerHolder() {
        return null;
    }

    @Override
    public void setTurboModuleManager(JSIModule getter) {
    }

    @Override
    public void handleMemoryPressure(int level) {
    }

    @Override
    public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
    }

    @Override
    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
    }

    @Override
    public void loadSplitBundleFromFile(String fileName, String sourceURL) {
    }

    @Override
    public void setSourceURLs(String deviceURL, String remoteURL) {
    }
}

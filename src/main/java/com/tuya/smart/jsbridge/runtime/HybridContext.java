package com.tuya.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.ContextWrapper;

import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.base.component.JSComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One hybrid page's context: its host Activity, its container, its native components (by id)
 * and its JS components (by name), and the listeners of the host's lifecycle.
 */
public class HybridContext extends ContextWrapper {

    private final Activity mActivity;
    private ContainerInstance mContainerInstance;
    private final ComponentManager mComponentManager = new ComponentManager();
    private final JSComponentManager mJSComponentManager = new JSComponentManager();
    private final List<LifecycleEventListener> mLifecycleEventListeners = new ArrayList<>();

    public HybridContext(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mActivity;
    }

    public ContainerInstance getContainerInstance() {
        return mContainerInstance;
    }

    public void setContainerInstance(ContainerInstance containerInstance) {
        mContainerInstance = containerInstance;
        addLifecycleEventListener(containerInstance);
    }

    public ComponentManager getComponentManager() {
        return mComponentManager;
    }

    public JSComponentManager getJSComponentManager() {
        return mJSComponentManager;
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        if (!mLifecycleEventListeners.contains(listener)) {
            mLifecycleEventListeners.add(listener);
        }
    }

    public void onHostResume() {
        for (LifecycleEventListener listener : new ArrayList<>(mLifecycleEventListeners)) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : new ArrayList<>(mLifecycleEventListeners)) {
            listener.onHostPause();
        }
    }

    public void onHostStop() {
        for (LifecycleEventListener listener : new ArrayList<>(mLifecycleEventListeners)) {
            listener.onHostStop();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : new ArrayList<>(mLifecycleEventListeners)) {
            listener.onHostDestroy();
        }
        mLifecycleEventListeners.clear();
    }

    /**
     * The native components of one page, by id.
     */
    public class ComponentManager {

        private final Map<Integer, INativeComponent> mComponents = new HashMap<>();

        public void register(INativeComponent component) {
            mComponents.put(component.getId(), component);
        }

        /** The component's answer, or null when no component has that id. */
        public Object doAction(int componentId, int actionId, Object params) {
            INativeComponent component = mComponents.get(componentId);
            return component == null ? null : component.doAction(HybridContext.this, actionId, params);
        }
    }

    /**
     * The JS components of one page, by name; a wrapped one is added to the page at once, the
     * others when a whitelisted page loads.
     */
    public class JSComponentManager {

        private final Map<String, JSComponent> mComponents = new HashMap<>();

        public void register(JSComponent component) {
            mComponents.put(component.getName(), component);
            if (mContainerInstance != null) {
                mContainerInstance.addJavaScriptObject(component);
            }
        }

        public Map<String, JSComponent> getAllComponent() {
            return mComponents;
        }
    }
}

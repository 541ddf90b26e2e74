/*
 * Exposes the current project to lighting code by delegating to a family service: project id, name
 * and switching map straight onto the current family, and each family change event is re-broadcast
 * to the registered project observers. One lazily created instance registers a single family
 * observer when built and removes it in onDestroy, which also drops the instance so a later
 * getInstance builds a fresh one. requestCurrentProjectInfo queues getters, asks the family
 * service for the current family, then loads that project's detail before answering and clearing
 * every queued getter, while a 4-second main-thread timer reports a timeout unless the family
 * answer arrives first.
 */
package com.tuya.smart.lighting.project.manager;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.project.manager.api.IProjectManager;
import com.tuya.smart.lighting.project.manager.api.OnCurrentProjectGetter;
import com.tuya.smart.lighting.project.manager.api.OnProjectChangeObserver;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProjectManager implements IProjectManager {

    private ITuyaHomePlugin mTuyaHomePlugin;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ProjectManager sProjectManager;
    /**
     * Bound to the main looper, so each requestTimeout callback runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static ProjectManager getInstance() {
        if (sProjectManager == null) {
            synchronized (ProjectManager.class) {
                if (sProjectManager == null) {
                    sProjectManager = new ProjectManager();
                }
            }
        }
        return sProjectManager;
    }

    private ProjectManager() {

        // Field initializers run before this body, so the family service and observer are already
        // assigned here.
        mAbsFamilyService.registerFamilyShiftObserver(mFamilyChangeExObserver);

        mTuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
    }

    /**
     * Forwards each family event one-to-one to the matching project-observer method, passing the
     * arguments through unchanged.
     */
    private final OnFamilyChangeExObserver mFamilyChangeExObserver = new OnFamilyChangeExObserver() {

        @Override
        public void onNotifyNoneFamily() {
            for (OnProjectChangeObserver observer : mOnProjectChangeObserverList) {
                observer.onNotifyNoneProject();
            }
        }

        @Override
        public void onCurrentFamilyRemoved(long familyId, String name, boolean isShared) {
            for (OnProjectChangeObserver observer : mOnProjectChangeObserverList) {
                observer.onCurrentProjectRemoved(familyId, name, isShared);
            }
        }

        @Override
        public void onCurrentFamilyNameChanged(String newName) {
            for (OnProjectChangeObserver observer : mOnProjectChangeObserverList) {
                observer.onCurrentProjectNameChanged(newName);
            }
        }

        @Override
        public void onFamilyShift(long newFamilyId, String newFamilyName) {
            for (OnProjectChangeObserver observer : mOnProjectChangeObserverList) {
                observer.onProjectShift(newFamilyId, newFamilyName);
            }
        }
    };

    private final AbsFamilyService mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    private final OnCurrentFamilyGetter mOnCurrentFamilyGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(long familyId, String familyName) {
            // cancel pending timeout callbacks
            mHandler.removeCallbacksAndMessages(null);
            // The loaded HomeBean is not passed on; success and error both give the queued getters
            // the family id and name.
            TuyaLightingKitSDK.getInstance().newProjectInstance(familyId).getProjectDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    for (final OnCurrentProjectGetter getter : mProjectGetterCache) {
                        getter.onCurrentFamilyInfoGet(familyId, familyName);
                    }
                    // Emptying the queue means each getter is answered once per round; one queued
                    // after this waits for the next request.
                    mProjectGetterCache.clear();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    for (final OnCurrentProjectGetter getter : mProjectGetterCache) {
                        getter.onCurrentFamilyInfoGet(familyId, familyName);
                    }
                    mProjectGetterCache.clear();
                }
            });
            // Once answered, the shared getter is withdrawn from the family service.
            mAbsFamilyService.cancelRequestCurrentFamilyInfo(mOnCurrentFamilyGetter);
        }
    };
    /**
     * Copy-on-write lists let the callbacks iterate while other calls add or remove entries.
     */
    private final List<OnCurrentProjectGetter> mProjectGetterCache = new CopyOnWriteArrayList<>();

    private final List<OnProjectChangeObserver> mOnProjectChangeObserverList = new CopyOnWriteArrayList<>();

    @Override
    public void registerProjectShiftObserver(OnProjectChangeObserver observer) {
        // An observer already present is not added again, so it gets each event once.
        if (!mOnProjectChangeObserverList.contains(observer)) {
            mOnProjectChangeObserverList.add(observer);
        }
    }

    @Override
    public void unRegisterProjectShiftObserver(OnProjectChangeObserver observer) {
        mOnProjectChangeObserverList.remove(observer);
    }

    @Override
    public void shiftCurrentProject(long projectId, String projectName) {
        mAbsFamilyService.shiftCurrentFamily(projectId, projectName);
    }

    @Override
    public void requestCurrentProjectInfo(OnCurrentProjectGetter getter) {
        // A getter added twice is answered twice when the queue is drained.
        mProjectGetterCache.add(getter);
        mAbsFamilyService.requestCurrentFamilyInfo(mOnCurrentFamilyGetter);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getter.requestTimeout();
            }
        }, 4000L);
    }

    @Override
    public long getCurrentProjectId() {
        return mAbsFamilyService.getCurrentHomeId();
    }

    @Override
    public String getCurrentProjectName() {
        return mAbsFamilyService.getCurrentHomeName();
    }

    @Override
    public boolean isUserInCurrentProjectAdmin() {
        // 0 matches NONE_PROJECT_ID, so a missing service or no current project yields false.
        long projectId = mAbsFamilyService != null ? mAbsFamilyService.getCurrentHomeId() : 0;
        if (projectId == 0) {
            return false;
        }
        // True only when a HomeBean for the id exists in the data instance and reports admin.
        if (mTuyaHomePlugin.getDataInstance().getHomeBean(projectId) != null && mTuyaHomePlugin.getDataInstance().getHomeBean(projectId).isAdmin()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (mAbsFamilyService != null) {
            mAbsFamilyService.unRegisterFamilyShiftObserver(mFamilyChangeExObserver);
        }
        // Clearing the instance makes the next getInstance build and register a new manager.
        sProjectManager = null;
    }
}

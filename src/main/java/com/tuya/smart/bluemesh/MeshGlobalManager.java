/*
 * Ties the mesh client and the SIG mesh search to the current home. When the home switches, both
 * are torn down. Each delivery of the current home's details, from local data or otherwise, starts
 * the client, starts the search and requests mesh status. The home callbacks are wired up by
 * registerFamilyShiftObserver, which hands this instance to the family service. Separately, an
 * activity lifecycle observer can be added to and removed from the application.
 */
package com.tuya.smart.bluemesh;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.bluemesh.manager.MeshClientManager;
import com.tuya.smart.bluemesh.manager.MeshCrossActivityLifecycleObserver;
import com.tuya.smart.bluemesh.manager.SigMeshSearchManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailExObserver;
import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * Mesh全局管理
 */
public class MeshGlobalManager implements OnFamilyChangeObserver, OnFamilyDetailExObserver {


    private static final String TAG = "MeshGlobalManager";
    private AbsFamilyService mAbsFamilyService;
    private MeshCrossActivityLifecycleObserver meshCrossActivityLifecycleObserver;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization ensures that creation happens only once.
     */
    private static class ViewHolder {
        private static MeshGlobalManager instance = new MeshGlobalManager();
    }

    public static MeshGlobalManager getInstance() {
        return ViewHolder.instance;
    }

    /**
     * Looks up the family service by interface name. If none is found, the field stays null and
     * both register methods do nothing.
     */
    public MeshGlobalManager() {
        meshCrossActivityLifecycleObserver = new MeshCrossActivityLifecycleObserver();
        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
    }


    /**
     * Shuts down both managers. They start again only when one of the family detail callbacks
     * below arrives.
     */
    private void onFamilyChange() {
        MeshClientManager.getInstance().onDestroy();
        SigMeshSearchManager.getInstance().onDestroy();

    }

    @Override
    public void onFamilyShift(long gid, String name) {
        L.d(TAG, "home change  familyId :" + gid);
        onFamilyChange();
    }

    @Override
    public void onGetCurrentFamilyDetailFromLocal(HomeBean homeBean) {
        L.d(TAG, "home change2  familyId :" + homeBean.getHomeId());
        MeshClientManager.getInstance().startClient();
        SigMeshSearchManager.getInstance().startSearch();
        SigMeshSearchManager.getInstance().requestMeshStatus();
    }

    @Override
    public void onGetCurrentFamilyDetail(HomeBean homeBean) {
        L.d(TAG, "home change3  familyId :" + homeBean.getHomeId());
        MeshClientManager.getInstance().startClient();
        SigMeshSearchManager.getInstance().startSearch();
        SigMeshSearchManager.getInstance().requestMeshStatus();
    }

    public void registerFamilyShiftObserver() {
        if (mAbsFamilyService != null) {
            mAbsFamilyService.registerFamilyShiftObserver(this);//注册home变化监听
            mAbsFamilyService.registerFamilyDetailObserver(this);
        }
    }

    public void unRegisterFamilyShiftObserver() {
        if (mAbsFamilyService != null) {
            mAbsFamilyService.unRegisterFamilyShiftObserver(this);//反/注册home变化监听
            mAbsFamilyService.unregisterFamilyDetailObserver(this);
        }
    }


    /**
     * Passes the same observer object that the constructor created, so unregisterActivityLifecycle
     * removes exactly what this method added.
     */
    public void registerActivityLifecycle() {
        MicroContext.getApplication().registerActivityLifecycleCallbacks(meshCrossActivityLifecycleObserver);
    }

    public void unregisterActivityLifecycle() {
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(meshCrossActivityLifecycleObserver);
    }

}

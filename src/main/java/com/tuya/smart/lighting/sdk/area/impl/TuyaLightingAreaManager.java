/*
 * Wraps the lighting-area network calls in LightingAreaBusiness and, on success, passes results to
 * the caller's callback, the area-change observers and the area cache-dispose service. One
 * process-wide instance is built lazily, and its constructor looks up the cache-dispose and
 * observer services through PluginManager. Each use of those two services is checked for null
 * first. SigMesh group lists fetched per area are kept in an in-memory map keyed by area id.
 * getAreaSigMeshGroupsInfo fills that map and getSigMeshGroupsInfo reads it, so a read returns an
 * empty list until a fetch for that area has succeeded. Product info from the same response is
 * merged and pushed into the device plugin before the listener is told.
 */
package com.tuya.smart.lighting.sdk.area.impl;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingAreaManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.area.business.LightingAreaBusiness;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaSigMeshGroupBean;
import com.tuya.smart.lighting.sdk.bean.ProductExtBean;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TuyaLightingAreaManager implements ILightingAreaManager {
    /**
     * Maps an area id to the last non-null group list fetched for it. A new successful fetch for
     * the same area replaces the entry, and only clearSigMeshGroupCache empties the map.
     */
    private final HashMap<Long, List<GroupBean>> groupsCache = new HashMap<>();
    private static final String TAG = "LightingArea";
    private final LightingAreaBusiness mLightingAreaBusiness;
    private final ITuyaLightingAreaCacheDisposeManager areaCacheDisposeManager;
    private final ILightingAreaObserverManager areaObserverManager;

    private static TuyaLightingAreaManager mInstance;

    private TuyaLightingAreaManager() {
        mLightingAreaBusiness = new LightingAreaBusiness();
        // Either service may hand back null here; the null checks on these two fields at each use
        // let the manager run without it.
        areaCacheDisposeManager = PluginManager.service(ILightingPlugin.class).getAreaDisposeInstance();
        areaObserverManager = PluginManager.service(ILightingAreaPlugin.class).getAreaObserverManager();
    }


    /**
     * Synchronized so that two threads making the first call at once cannot each build their own
     * instance.
     */
    public synchronized static TuyaLightingAreaManager getInstance() {
        if (mInstance == null) {
            mInstance = new TuyaLightingAreaManager();
        }
        return mInstance;
    }


    @Override
    public void createArea(final long projectId, final long currentAreaId, String name, int sortNo, ITuyaResultCallback<SimpleAreaBean> callback) {
        // Delegates with latitude and longitude of 0 and a null location.
        createArea(projectId, currentAreaId, name, sortNo, 0, 0, null, callback);
    }

    @Override
    public void createArea(final long projectId, final long currentAreaId, String areaName, int sortNo, double lat, double lon, String location, final ITuyaResultCallback<SimpleAreaBean> callback) {
        // On failure only the caller hears about it. Observers and the cache are touched only on
        // success.
        mLightingAreaBusiness.createArea(projectId, currentAreaId, areaName, sortNo, lat, lon, location, new Business.ResultListener<SimpleAreaBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SimpleAreaBean simpleAreaBean, String s) {
                // The error code and message come from businessResponse; the bean and string
                // passed to onFailure are not used.
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SimpleAreaBean simpleAreaBean, String s) {
                // The caller is told before observers and the cache-dispose service. Code that
                // reads the area cache inside this callback may therefore not yet find the new
                // child area.
                if (callback != null) callback.onSuccess(simpleAreaBean);
                if (areaObserverManager != null) {
                    areaObserverManager.getAreaChangeTrigger().onCreateArea(projectId, currentAreaId, simpleAreaBean);
                }

                if (areaCacheDisposeManager != null) {
                    areaCacheDisposeManager.createChildArea(projectId, currentAreaId, simpleAreaBean);
                }
            }
        });
    }

    @Override
    public void getAreaList(long projectId, final ITuyaResultCallback<List<SimpleAreaBean>> callback) {
        mLightingAreaBusiness.getAreaList(projectId, new Business.ResultListener<AreaListInProjectResponse>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AreaListInProjectResponse areaListInProjectResponse, String s) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AreaListInProjectResponse areaListInProjectResponse, String s) {
                // The project's area cache is stored before the callback runs, so a callback that
                // reads the cache sees the list it was just given.
                if (areaCacheDisposeManager != null) {
                    areaCacheDisposeManager.setProjectAreasCache(projectId, areaListInProjectResponse);
                }
                // Only the inner list is handed to the caller, not the whole response object.
                if (callback != null) callback.onSuccess(areaListInProjectResponse.getList());
            }
        });
    }

    @Override
    public void putDevicesInNoneArea(long projectId, List devIdList, Business.ResultListener resultListener) {
        // Builds a fresh LightingAreaBusiness instead of using the shared field and passes the
        // caller's listener straight through. No observer or cache update follows this call.
        LightingAreaBusiness mAreaListBusiness = new LightingAreaBusiness();
        mAreaListBusiness.putDevicesInNoneArea(projectId, devIdList, resultListener);

    }

    @Override
    public AreaBean getUnSubAreaBean() {
        // Returns null when the cache-dispose service is absent.
        return areaCacheDisposeManager != null ? areaCacheDisposeManager.getUnSubAreaBean() : null;
    }

    @Override
    public void getAreaSigMeshGroupsInfo(final long projectId, final long areaId, final ITuyaResultCallback<AreaSigMeshGroupBean> listener) {
        mLightingAreaBusiness.getAreaSigMeshGroupsInfo(projectId, areaId, new Business.ResultListener<AreaSigMeshGroupBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AreaSigMeshGroupBean areaSigMeshGroupBean, String s) {
                if (listener != null)
                    listener.onError(businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AreaSigMeshGroupBean areaSigMeshGroupBean, String s) {

                // Products are merged and registered with the device plugin before groups are
                // cached and before the listener runs. A listener that looks up these products
                // therefore finds them.
                List<ProductBean> mergeList = mergeProductBean(areaSigMeshGroupBean);
                ITuyaDevicePlugin iDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                if (iDevicePlugin != null)
                    iDevicePlugin.getTuyaSmartDeviceInstance().addProductList(mergeList);

                // A null group list is ignored by addCache, so any list cached earlier for this
                // area stays in place.
                addCache(areaId, areaSigMeshGroupBean.getAreaGroups());
                if (listener != null)
                    listener.onSuccess(areaSigMeshGroupBean);
            }
        });
    }


    private void addCache(long areaId, List<GroupBean> groups) {
        // Skipping null lists means a failed or empty reply never wipes an area's earlier cache
        // entry.
        if (groups != null) groupsCache.put(areaId, groups);
    }


    @Override
    public List<GroupBean> getSigMeshGroupsInfo(long areaId) {
        // Returns a new list, so callers can modify it without touching the cache. An unknown area
        // gives an empty list, never null.
        ArrayList<GroupBean> groupBeans = new ArrayList<>();
        if (groupsCache.containsKey(areaId)) {
            List<GroupBean> cacheGroups = groupsCache.get(areaId);
            if (cacheGroups != null) groupBeans.addAll(cacheGroups);
        }
        return groupBeans;
    }

    @Override
    public void clearSigMeshGroupCache() {
        groupsCache.clear();
    }


    /**
     * Builds one ProductBean per entry of productBaseInfo, copying four fields from the
     * productExtInfo entry with the same key onto it. For example, base {p1: A, p2: B} with ext
     * {p1: X} yields A carrying X's schema info, shortcut, sSchema and standard, and B unchanged.
     * Order follows HashMap iteration. A null or empty base map gives an empty list, and a null
     * base value is still added.
     */
    private List<ProductBean> mergeProductBean(AreaSigMeshGroupBean areaSigMeshGroupBean) {
        ArrayList<ProductBean> list = new ArrayList<>();
        if (areaSigMeshGroupBean == null) return list;
        if (areaSigMeshGroupBean.productBaseInfo == null || areaSigMeshGroupBean.productBaseInfo.isEmpty())
            return list;

        HashMap<String, ProductExtBean> extBeans = areaSigMeshGroupBean.productExtInfo;
        HashMap<String, ProductBean> baseBeans = areaSigMeshGroupBean.productBaseInfo;
        Set<Map.Entry<String, ProductBean>> entries = baseBeans.entrySet();
        for (Map.Entry<String, ProductBean> entry : entries) {
            if (entry == null) continue;
            ProductBean info = entry.getValue();
            if (extBeans != null && !extBeans.isEmpty()) {
                ProductExtBean extBean = extBeans.get(entry.getKey());
                if (info != null && extBean != null) {
                    // These setters change the beans inside the response itself, so the listener
                    // later receives the merged products as well.
                    info.setSchemaInfo(extBean.schemaInfo);
                    info.setShortcut(extBean.shortcut);
                    info.setsSchema(extBean.sSchema);
                    info.setStandard(extBean.standard);
                }
            }
            list.add(info);
        }
        return list;
    }

}

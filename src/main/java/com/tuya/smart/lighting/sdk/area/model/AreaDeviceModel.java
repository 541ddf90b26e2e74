/*
 * Loads the devices and device summaries of one area within one project from the lighting area
 * business layer and hands the results to the caller's callback. A failed request goes straight to
 * onError. A successful device page with at least one device is first cached on an executor
 * thread. That step looks up the cached home for the project id, merges product base and extension
 * info, and records each device's home, area and mesh relations. It then registers the products
 * and devices with the device plugin and posts success to the main thread. The project and area
 * ids are fixed at construction and used by every call.
 */
package com.tuya.smart.lighting.sdk.area.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.area.business.LightingAreaBusiness;
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.lighting.sdk.bean.ProductExtBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaDeviceModel {

    /**
     * Fetched once in the constructor. putDevicesInCache reads the home cache from it, keyed by
     * the project id.
     */
    private final ITuyaHomePlugin mITuyaHomePlugin;
    private      LightingAreaBusiness mLightingAreaBusiness;
    private      long                 mProjectId;
    private      long                 mAreaId;
    /**
     * This field is static, so one handler is shared by all instances, and each constructor
     * replaces it with a new handler on the main looper. The cached path uses it to deliver
     * results on the UI thread.
     */
    private static Handler sMainHandler;

    public AreaDeviceModel(long projectId, long areaId) {
        mProjectId = projectId;
        mAreaId = areaId;
        mLightingAreaBusiness = new LightingAreaBusiness();
        mITuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        sMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Pages through the area's devices without a type filter, passing null as the type.
     * lastResultId and pageSize go to the business call for paging. Success reaches the caller
     * only through putDevicesInCache.
     */
    public void queryDeviceListInArea(String lastResultId, int pageSize, String nodeType, ITuyaResultCallback<LightingDeviceListBean> callback) {
        mLightingAreaBusiness.queryDeviceListInArea(mProjectId, mAreaId, lastResultId, null, pageSize, nodeType, new Business.ResultListener<LightingDeviceListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, LightingDeviceListBean bizResult, String apiName) {
                // Failure reports the response's error code and message directly on the listener's
                // thread and caches nothing.
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, LightingDeviceListBean bizResult, String apiName) {
                putDevicesInCache(bizResult, callback);

            }
        });
    }

    /**
     * Same flow as the untyped overload, but the given type is forwarded as the filter. Note that
     * type is the first parameter here but the fourth argument of the business call.
     */
    public void queryDeviceListInArea(String type, String lastResultId, int pageSize, String nodeType, ITuyaResultCallback<LightingDeviceListBean> callback) {
        mLightingAreaBusiness.queryDeviceListInArea(mProjectId, mAreaId, lastResultId, type, pageSize, nodeType, new Business.ResultListener<LightingDeviceListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, LightingDeviceListBean bizResult, String apiName) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, LightingDeviceListBean bizResult, String apiName) {
                putDevicesInCache(bizResult, callback);
            }

        });
    }

    /**
     * 将device info 信息放入缓存供SDK使用
     */
    private void putDevicesInCache(LightingDeviceListBean bizResult, ITuyaResultCallback<LightingDeviceListBean> callback) {
        // A null result or a null or empty device list has nothing to cache. The callback succeeds
        // at once on the current thread with the result as it is, possibly null, and nothing is
        // posted to the main thread.
        if (bizResult == null || bizResult.getDevices() == null || bizResult.getDevices().size() <= 0) {
            callback.onSuccess(bizResult);
            return;
        }
        // Cache writes run on the executor's single-thread task, off the calling thread. Both
        // outcomes below come back through the main handler.
        TuyaExecutor.getInstance().executeSingleThread(() -> {
            // The project id is used as the home id. If no home is cached for it, nothing is
            // cached and the caller gets an error with an empty code.
            HomeBean currentHomeBean = mITuyaHomePlugin.getHomeCache().getHome(mProjectId);
            if (currentHomeBean == null) {
                if (sMainHandler != null) {
                    sMainHandler.post(() -> callback.onError("", "internal error,currentHomeBean cannot be null"));
                }
                return;
            }
            TuyaListDataBean tuyaListDataResp = new TuyaListDataBean();
            // Products are merged with their extension fields first, so the cached product beans
            // carry schema, shortcut and standard data.
            tuyaListDataResp.setProductBeen(mergeProductBean(bizResult));
            tuyaListDataResp.setDeviceRespBeen(bizResult.getDevices());
            tuyaListDataResp.setHomeBean(currentHomeBean);

            // 添加device list到缓存
            addDeviceToCache(bizResult.getDevices());
            // Home, area and mesh relations are recorded just above, before the product and device
            // lists are handed over. Each hand-over is skipped if the device plugin service is
            // missing or its list is null.
            ITuyaDevicePlugin mDevPlugin = PluginManager.service(ITuyaDevicePlugin.class);
            if (tuyaListDataResp.getProductBeen() != null && mDevPlugin != null) {
                mDevPlugin.getTuyaSmartDeviceInstance().addProductList(tuyaListDataResp.getProductBeen());
            }

            if (tuyaListDataResp.getDeviceRespBeen() != null && mDevPlugin != null) {
                mDevPlugin.getTuyaSmartDeviceInstance().addDevList(tuyaListDataResp.getDeviceRespBeen());
            }
            // Success is posted only after every cache write in this task has run.
            if (sMainHandler != null) {
                sMainHandler.post(() -> callback.onSuccess(bizResult));
            }
        });
    }

    /**
     * 在返回设备后，sdk内部需要记录设备与家庭、房间、mesh的关系
     */
    private void addDeviceToCache(List<DeviceRespBean> deviceRespBeans) {
        // Returns silently on empty input, and also below when the home plugin or its relation
        // cache is missing. In those cases no relations are recorded, but putDevicesInCache still
        // goes on to cache products and devices.
        if (deviceRespBeans == null || deviceRespBeans.isEmpty()) {
            return;
        }
        ITuyaHomePlugin mHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        if (mHomePlugin == null) {
            return;
        }
        IHomeCacheManager mRelationCache = mHomePlugin.getRelationInstance();
        if(mRelationCache == null){
            return;
        }
        // 添加device list到缓存的家庭
        ITuyaDevicePlugin mDevPlugin = PluginManager.service(ITuyaDevicePlugin.class);
        // Every device is linked to the home keyed by the project id. It is linked to the area
        // only when mAreaId is nonzero, so a model built with area 0 records home links only.
        for (DeviceRespBean deviceRespBean : deviceRespBeans) {
            mRelationCache.addDevToHome(mProjectId, deviceRespBean.getDevId());
            // 添加device list到缓存的房间
            if (mAreaId != 0) {
                mRelationCache.addDevToArea(deviceRespBean.getDevId(), mAreaId);
            }
            //处理mesh设备的映射关系
            if (!TextUtils.isEmpty(deviceRespBean.getMeshId())) {
                // A device with a non-empty meshId is recorded under that mesh id.
                mRelationCache.addDevToMesh(deviceRespBean.getMeshId(), deviceRespBean.getDevId());
                if (mDevPlugin != null) {
                    //meshId指向的缓存设备若也有meshId，同样记录该设备的映射关系
                    DeviceRespBean devRspBean = mDevPlugin.getDevListCacheManager().getDevRespBean(deviceRespBean.getMeshId());
                    if ( devRspBean != null && !TextUtils.isEmpty(devRspBean.getMeshId())) {
                        // This second mapping is written through the relation cache manager's
                        // singleton, not through mRelationCache.
                        TuyaHomeRelationCacheManager.getInstance()
                                .addDevToMesh(devRspBean.getMeshId(), deviceRespBean.getDevId());
                    }
                }
            }
        }
    }


    /**
     * Builds one product list from the base-info map, copying the matching extension fields onto
     * each base bean. For example, base {p1: A, p2: B} with ext {p1: E} gives A with E's
     * schemaInfo, shortcut, sSchema and standard, and B unchanged. Products come out in the map's
     * iteration order.
     */
    private List<ProductBean> mergeProductBean(LightingDeviceListBean bizResult) {
        ArrayList<ProductBean> productBeenList = new ArrayList<>();
        // Returns an empty list, never null, when there is no result or no base info.
        if (bizResult == null || (bizResult.productBaseInfo == null || bizResult.productBaseInfo.isEmpty())) {
            return productBeenList;
        }
        HashMap<String, ProductExtBean> productExtBeanHashMap = bizResult.productExtInfo;
        for (Map.Entry<String, ProductBean> productBeanEntry : bizResult.productBaseInfo.entrySet()) {
            if (productBeanEntry == null) {
                continue;
            }
            ProductBean productBean = productBeanEntry.getValue();
            // With no extension map at all, every base bean is added as it is.
            if (productExtBeanHashMap == null || productExtBeanHashMap.isEmpty()) {
                productBeenList.add(productBean);
                continue;
            }
            ProductExtBean productExtBean = productExtBeanHashMap.get(productBeanEntry.getKey());
            // Fields are copied only when both beans exist. The setters change the response's own
            // ProductBean objects in place. A base bean with no matching extension is still added
            // unchanged.
            if (productBean != null && productExtBean != null) {
                productBean.setSchemaInfo(productExtBean.schemaInfo);
                productBean.setShortcut(productExtBean.shortcut);
                productBean.setsSchema(productExtBean.sSchema);
                productBean.setStandard(productExtBean.standard);
            }
            productBeenList.add(productBean);
        }
        return productBeenList;
    }

    /**
     * Fetches the area's device summary and passes the list straight through without caching. A
     * failure goes to onError with the response's error code and message.
     */
    public void queryDeviceSummary(ITuyaResultCallback<List<AreaDeviceSummary>> callback) {
        mLightingAreaBusiness.queryDeviceSummaryInArea(mProjectId, mAreaId, new Business.ResultListener<ArrayList<AreaDeviceSummary>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<AreaDeviceSummary> bizResult, String apiName) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<AreaDeviceSummary> bizResult, String apiName) {
                callback.onSuccess(bizResult);
            }
        });
    }
}

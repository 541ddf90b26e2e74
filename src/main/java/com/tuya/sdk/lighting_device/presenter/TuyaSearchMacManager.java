/*
 * Looks up devices by MAC address within a home and, before reporting success, loads the returned
 * devices and products into the local caches. The request goes through LightingDeviceBusiness. A
 * non-empty reply is then handled on TuyaExecutor: the home is read from the home cache, base and
 * extension product data are merged, and devices are linked to their home and mesh in the relation
 * cache. The product and device lists are then added to the device plugin. The result or an error
 * is posted to the main thread through a static Handler, while an empty reply skips the caches and
 * returns at once.
 */
package com.tuya.sdk.lighting_device.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.lighting_device.business.LightingDeviceBusiness;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.device.ITuyaSearchMacManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.ProjectDeviceMacBean;
import com.tuya.smart.lighting.sdk.bean.ProductExtBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaSearchMacManager implements ITuyaSearchMacManager {

    private final LightingDeviceBusiness mLightingDeviceBusiness;

    /**
     * Resolved once, when the singleton is built. addDeviceToCache looks the home plugin up again
     * instead of using this field.
     */
    private final ITuyaHomePlugin mITuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);

    private static TuyaSearchMacManager mDevManager;

    /**
     * Although static, this is set in the constructor, so it exists once getInstance has run.
     * Posting through it delivers callbacks on the main looper.
     */
    private static Handler sMainHandler;

    public static TuyaSearchMacManager getInstance() {
        if (mDevManager == null) {
            synchronized (TuyaSearchMacManager.class) {
                if (mDevManager == null) {
                    mDevManager = new TuyaSearchMacManager();
                }
            }
        }
        return mDevManager;
    }

    private TuyaSearchMacManager() {
        mLightingDeviceBusiness = new LightingDeviceBusiness();
        sMainHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void getDeviceListByMac(long projectId, String macAddressStr, ITuyaDataCallback<ProjectDeviceMacBean> callback) {
        mLightingDeviceBusiness.getDeviceListByMac(projectId, macAddressStr, new Business.ResultListener<ProjectDeviceMacBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ProjectDeviceMacBean data, String errorMsg) {
                if (callback != null) {
                    // Passes the server error fields straight through. With a null callback, the
                    // failure is ignored.
                    callback.onError(bizResponse.errorCode, bizResponse.errorMsg);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ProjectDeviceMacBean data, String errorMsg) {
                // This runs on whichever thread delivered the network reply; the cache work itself
                // is moved onto the executor.
                putDeviceInCache(projectId, data, callback);
            }
        });
    }

    private void putDeviceInCache(long projectId, ProjectDeviceMacBean bean, ITuyaDataCallback<ProjectDeviceMacBean> callback) {
        // A null bean, a null device list or an empty device list is reported at once on the
        // calling thread, with no cache update, so the callback may receive a null bean here.
        if (bean == null || bean.getDevices() == null || bean.getDevices().size() <= 0) {
            callback.onSuccess(bean);
            return;
        }
        // Cache writes run on TuyaExecutor's single-thread path rather than on the thread that
        // delivered the reply.
        TuyaExecutor.getInstance().executeSingleThread(() -> {
            HomeBean currentHomeBean = mITuyaHomePlugin.getHomeCache().getHome(projectId);
            // If no home is cached for projectId, nothing is cached and the callback receives an
            // error with an empty code.
            if (currentHomeBean == null)  {
                if(sMainHandler!=null){
                    sMainHandler.post(() -> {
                        callback.onError("", "internal error,currentHomeBean cannot be null");
                    });

                }
                return;
            }
            TuyaListDataBean tuyaListDataBean = new TuyaListDataBean();
            List<ProductBean> productBeanList = mergeProductBean(bean);
            tuyaListDataBean.setProductBeen(productBeanList);
            tuyaListDataBean.setDeviceRespBeen(bean.getDevices());
            tuyaListDataBean.setHomeBean(currentHomeBean);

            ITuyaDevicePlugin devService = PluginManager.service(ITuyaDevicePlugin.class);
            // Device-to-home and device-to-mesh links are written before the product and device
            // lists are added. All of these steps finish before success is posted.
            addDeviceToCache(projectId, bean.getDevices());

            // The product and device lists are only added when the device plugin is available; the
            // relation cache above is updated either way.
            if (tuyaListDataBean.getProductBeen() != null && devService != null) {
                devService.getTuyaSmartDeviceInstance().addProductList(tuyaListDataBean.getProductBeen());
            }

            if (tuyaListDataBean.getDeviceRespBeen() != null && devService != null) {
                devService.getTuyaSmartDeviceInstance().addDevList(tuyaListDataBean.getDeviceRespBeen());
            }
            if(sMainHandler!=null){
                sMainHandler.post(() -> {
                    // Success is posted only after every cache step above has run, and it carries
                    // the unmodified reply bean.
                    callback.onSuccess(bean);
                });
            }
        });
    }

    //合并ProductBase，ProductExt，解析数据，此方法只用于projectMeshList
    private List<ProductBean> mergeProductBean(ProjectDeviceMacBean bean) {
        List<ProductBean> productBeans = new ArrayList<>();
        // Returns a new list in the base map's iteration order, using an extension entry only when
        // its key equals the base entry's key. For example, base keys p1 and p2 with an extension
        // map holding only p2 give p1 unchanged and p2 with schemaInfo, shortcut, sSchema and
        // standard copied. A null base value is still added to the list.
        if (bean == null || bean.productBaseInfo == null || bean.productBaseInfo.isEmpty()) {
            return productBeans;
        }
        HashMap<String, ProductExtBean> productExtInfoMap = bean.productExtInfo;
        for (Map.Entry<String, ProductBean> entry : bean.productBaseInfo.entrySet()) {
            if (entry != null) {
                ProductBean productBean = entry.getValue();
                if (productExtInfoMap != null && !productExtInfoMap.isEmpty()) {
                    ProductExtBean productExtBean = productExtInfoMap.get(entry.getKey());
                    if (productBean != null && productExtBean != null) {
                        productBean.setSchemaInfo(productExtBean.schemaInfo);
                        productBean.setShortcut(productExtBean.shortcut);
                        productBean.setsSchema(productExtBean.sSchema);
                        productBean.setStandard(productExtBean.standard);
                    }
                }
                productBeans.add(productBean);
            }
        }
        return productBeans;
    }

    /**
     * Links each device to the home in the relation cache and, when it has a meshId, to that mesh
     * as well. If the mesh's own cached record also has a meshId, the device is linked to that
     * outer mesh too. For example, device D in mesh M, where M's cached record has meshId N, ends
     * up linked to both M and N. Nothing happens when the home plugin or its relation instance is
     * missing.
     */
    private void addDeviceToCache(long projectId, List<DeviceRespBean> deviceRespBeans) {
        if (deviceRespBeans == null || deviceRespBeans.isEmpty()) return;
        ITuyaHomePlugin homeService = PluginManager.service(ITuyaHomePlugin.class);
        if (homeService != null && homeService.getRelationInstance() != null) {
            IHomeCacheManager iHomeRelationCacheManager = homeService.getRelationInstance();
            ITuyaDevicePlugin devService = PluginManager.service(ITuyaDevicePlugin.class);
            for (DeviceRespBean deviceRespBean : deviceRespBeans) {
                iHomeRelationCacheManager.addDevToHome(projectId, deviceRespBean.getDevId());
                if (!TextUtils.isEmpty(deviceRespBean.getMeshId())) {
                    iHomeRelationCacheManager.addDevToMesh(deviceRespBean.getMeshId(), deviceRespBean.getDevId());
                    if (devService != null) {
                        DeviceRespBean meshBean = devService.getDevListCacheManager().getDevRespBean(deviceRespBean.getMeshId());
                        if (meshBean != null && !TextUtils.isEmpty(meshBean.getMeshId())) {
                            // This second link goes through the TuyaHomeRelationCacheManager
                            // singleton directly, not through the relation instance used above.
                            TuyaHomeRelationCacheManager.getInstance().addDevToMesh(meshBean.getMeshId(), deviceRespBean.getDevId());
                        }
                    }
                }
            }
        }
    }

}

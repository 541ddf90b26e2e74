/*
 * Fetches a project's mesh device list from the server and loads it into the device plugin's SIG
 * mesh cache. reFreshProjectMeshList passes the project id to
 * LightingBusiness.getSigMeshDeviceList. On success each ProjectSigMeshDeviceInfo is copied into a
 * DeviceRespBean, the beans are added to the cache, and the raw info list and the product list are
 * stored there as well. Failures change nothing, so the cache keeps whatever it held before. One
 * shared instance keeps a single LightingBusiness, and onDestroy passes shutdown on to it.
 */
package com.tuya.smart.lighting.sdk.presenter;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.ProjectSigMeshDeviceBean;
import com.tuya.smart.home.sdk.bean.ProjectSigMeshDeviceInfo;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.ITuyaSigMeshDevListCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.api.ITuyaLightingDataListener;
import com.tuya.smart.lighting.sdk.business.LightingBusiness;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaLightingDataManager implements ITuyaLightingDataListener {

    /**
     * Created once in the private constructor and used for every refresh and for onDestroy.
     */
    private final LightingBusiness mLightingBusiness;

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly constructed object.
     */
    private static volatile TuyaLightingDataManager instance;

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each building one.
     */
    public static TuyaLightingDataManager getInstance() {
        if (instance == null) {
            synchronized (TuyaLightingDataManager.class) {
                if (instance == null) {
                    instance = new TuyaLightingDataManager();
                }
            }
        }
        return instance;
    }

    private TuyaLightingDataManager() {
        mLightingBusiness = new LightingBusiness();
    }


    @Override
    public void reFreshProjectMeshList(long projectId) {
        // Asynchronous: the method returns at once and the cache is only written later, inside
        // onSuccess.
        mLightingBusiness.getSigMeshDeviceList(projectId,
                new Business.ResultListener<ProjectSigMeshDeviceBean>() {
                    // Empty handler, so a failed request leaves the existing cache contents
                    // unchanged.
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ProjectSigMeshDeviceBean businessData, String errorMessage) {

                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ProjectSigMeshDeviceBean businessData, String errorMessage) {
                        // A null body writes nothing; the device part and the product part below
                        // are checked independently.
                        if (businessData != null) {
                            List<DeviceRespBean> devices = new ArrayList<>();
                            // The cache manager is looked up through PluginManager on each
                            // successful response instead of being stored.
                            ITuyaSigMeshDevListCacheManager deviceCache = PluginManager.service(ITuyaDevicePlugin.class).getTuyaSigMeshDevListCacheManager();
                            List<ProjectSigMeshDeviceInfo> deviceInfoList = businessData.getDevices();
                            List<ProductBean> products = businessData.getProducts();
                            // A null or empty device list skips both device writes, so addDevList
                            // is never called with an empty list, but products may still be
                            // stored.
                            if (deviceInfoList != null && !deviceInfoList.isEmpty()) {
                                for (ProjectSigMeshDeviceInfo sigMeshDeviceInfo : deviceInfoList) {
                                    DeviceRespBean deviceRespBean = new DeviceRespBean();

                                    // Mesh id and node id are set twice, on the topology object
                                    // and on the bean itself.
                                    DeviceRespBean.DeviceTopoMoudle deviceTopoMoudle = new DeviceRespBean.DeviceTopoMoudle();

                                    deviceTopoMoudle.setMeshId(sigMeshDeviceInfo.getMeshId());
                                    deviceTopoMoudle.setNodeId(sigMeshDeviceInfo.getNodeId());

                                    deviceRespBean.setDeviceTopo(deviceTopoMoudle);
                                    deviceRespBean.setNodeId(sigMeshDeviceInfo.getNodeId());
                                    deviceRespBean.setDevId(sigMeshDeviceInfo.getDevId());
                                    deviceRespBean.setProductId(sigMeshDeviceInfo.getProductId());
                                    deviceRespBean.setMeshId(sigMeshDeviceInfo.getMeshId());
                                    deviceRespBean.setLocalKey(sigMeshDeviceInfo.getLocalKey());
                                    deviceRespBean.setDevKey(sigMeshDeviceInfo.getDevKey());
                                    deviceRespBean.setMac(sigMeshDeviceInfo.getMac());
                                    deviceRespBean.setAreaId(sigMeshDeviceInfo.getAreaId());
                                    // The info's mesh category becomes the bean's plain category.
                                    deviceRespBean.setCategory(sigMeshDeviceInfo.getMeshCategory());
                                    devices.add(deviceRespBean);
                                }
                                // All converted beans go to the cache in one call, then the
                                // original info list is handed over unchanged.
                                deviceCache.addDevList(devices);
                                deviceCache.updateProjectSigMeshDeviceBean(deviceInfoList);
                            }
                            if (products != null && !products.isEmpty()) {
                                deviceCache.addProductList(products);
                            }
                        }
                    }
                });
    }

    /**
     * Only the business helper is released; the singleton field is not cleared here.
     */
    @Override
    public void onDestroy() {
        mLightingBusiness.onDestroy();
    }
}

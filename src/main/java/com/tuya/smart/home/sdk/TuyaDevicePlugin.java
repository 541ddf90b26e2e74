/*
 * Answers the device-side component lookups by forwarding each call to shared objects: device,
 * product and group lookups go to TuyaHomeSdk's single data manager, and MQTT calls go to the
 * TuyaMqttChannel singleton. The plugin hands itself back as its device-list cache, its device
 * factory and its product cache, so these three roles share one object, and every read and write
 * lands in the same home data cache. The listener registrations for LAN search and hardware status
 * keep nothing, so their unregister methods have nothing to remove.
 */
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.sdk.device.TuyaZigbeeGroup;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.device.presenter.TuyaDeviceDataCacheManager;
import com.tuya.sdk.device.presenter.TuyaSigMeshDevListCacheManager;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.android.mqtt.TuyaMqttChannel;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.ITuyaHardwareOnlineStatusListener;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.ITuyaProductCacheManager;
import com.tuya.smart.interior.device.ITuyaSigMeshDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaSmartDeviceInstance;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaSearchDeviceListener;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the devices of the home data cache as the ITuyaDevicePlugin component.
 */
@TuyaComponentsService(ITuyaDevicePlugin.class)
public class TuyaDevicePlugin extends AbstractComponentService
        implements ITuyaDevicePlugin, ITuyaDevListCacheManager, ITuyaSmartDeviceInstance, ITuyaProductCacheManager {

    /**
     * Nothing is set up here; the objects this plugin forwards to are reached through static
     * accessors at the moment each call is made.
     */
    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
    }

    /**
     * Returns this object, so the getDev, getDevList, addDevList and checkGw methods below are the
     * cache the caller gets.
     */
    @Override
    public ITuyaDevListCacheManager getDevListCacheManager() {
        return this;
    }

    @Override
    public ITuyaDevice newDeviceInstance(String devId) {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }

    @Override
    public ITuyaSmartDeviceInstance getTuyaSmartDeviceInstance() {
        return this;
    }

    @Override
    public ITuyaMqttChannel getMqttChannelInstance() {
        return TuyaMqttChannel.getInstance();
    }

    @Override
    public ITuyaHomeDataManager getDataInstance() {
        return TuyaHomeSdk.getDataInstance();
    }

    @Override
    public ITuyaProductCacheManager getTuyaProductCacheManger() {
        return this;
    }

    /**
     * Builds a new TuyaDeviceDataCacheManager on each call, so two callers never share one through
     * this method.
     */
    @Override
    public ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager() {
        return new TuyaDeviceDataCacheManager();
    }

    @Override
    public ITuyaSigMeshDevListCacheManager getTuyaSigMeshDevListCacheManager() {
        return TuyaSigMeshDevListCacheManager.getInstance();
    }

    /**
     * The registration lives in the TuyaMqttChannel singleton, so a listener added here is also
     * seen by code that reaches the channel through TuyaHomeSdk.getMqttChannelInstance.
     */
    @Override
    public void registerDeviceMqttListener(Class<?> beanClass, IDeviceMqttProtocolListener listener) {
        TuyaMqttChannel.getInstance().registerDeviceMqttListener(beanClass, listener);
    }

    @Override
    public void unRegisterDeviceMqttListener(Class<?> beanClass, IDeviceMqttProtocolListener listener) {
        TuyaMqttChannel.getInstance().unRegisterDeviceMqttListener(beanClass, listener);
    }

    @Override
    public DeviceBean getDev(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    @Override
    public DeviceRespBean getDevRespBean(String devId) {
        return TuyaHomeSdk.getDataInstance().getDevRespBean(devId);
    }

    @Override
    public List<DeviceBean> getDevList() {
        // Builds a fresh list on each call by walking the cached response beans in their order and
        // looking each id up as a DeviceBean through getDev. Ids with no DeviceBean are dropped:
        // three response beans whose second id has no bean yield a list of two. An empty cache
        // yields an empty list, never null.
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceRespBean bean : TuyaHomeSdk.getDataInstance().getDevRespBeanList()) {
            DeviceBean device = getDev(bean.getDevId());
            if (device != null) {
                list.add(device);
            }
        }
        return list;
    }

    @Override
    public boolean checkGw(HgwBean hgwBean) {
        // A null gateway bean gives false without a lookup; otherwise the gateway counts only when
        // a DeviceBean with its gwId is in the cache.
        return hgwBean != null && getDev(hgwBean.gwId) != null;
    }

    @Override
    public void addDevList(List<DeviceRespBean> devices) {
        // The cast holds because TuyaHomeSdk stores a TuyaHomeDataManager as its data instance.
        // Unlike addProductList, null entries are passed to putDevRespBean as they are, and a null
        // list throws NullPointerException on the loop.
        for (DeviceRespBean device : devices) {
            ((TuyaHomeDataManager) TuyaHomeSdk.getDataInstance()).putDevRespBean(device);
        }
    }

    @Override
    public void addProductList(List<ProductBean> products) {
        for (ProductBean product : products) {
            // Null products are skipped one by one; the rest go into the shared cache that
            // getProductBean reads from.
            if (product != null) {
                ((TuyaHomeDataManager) TuyaHomeSdk.getDataInstance()).putProduct(product);
            }
        }
    }

    /** There is no LAN search here (see NoLanGwSearcher): no device is ever found. */
    @Override
    public void discoveredLanDevice(ITuyaSearchDeviceListener listener) {
    }

    /**
     * Nothing was registered by discoveredLanDevice, so there is nothing to remove.
     */
    @Override
    public void unRegisterDiscoveredLanDeviceListener(ITuyaSearchDeviceListener listener) {
    }

    /** No local link to a gateway is ever opened here, so none comes up or goes down. */
    @Override
    public void registerTuyaHardwareOnlineStatusListener(ITuyaHardwareOnlineStatusListener listener) {
    }

    @Override
    public void unRegisterTuyaHardwareOnlineStatusListener(ITuyaHardwareOnlineStatusListener listener) {
    }

    @Override
    public ProductBean getProductBean(String productId) {
        return TuyaHomeSdk.getDataInstance().getProductBean(productId);
    }

    /**
     * The answer comes asynchronously through the callback from the data manager;
     * TuyaTokenActivator.report makes the same call for each device it finds.
     */
    @Override
    public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
        TuyaHomeSdk.getDataInstance().queryDev(devId, callback);
    }

    @Override
    public ITuyaGroup newGroupInstance(long groupId) {
        return TuyaHomeSdk.newGroupInstance(groupId);
    }

    /**
     * Builds the Zigbee group directly rather than through TuyaHomeSdk, whose
     * newZigbeeGroupInstance takes no group id.
     */
    @Override
    public ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId) {
        return new TuyaZigbeeGroup(groupId);
    }

    @Override
    public ITuyaGateway newGatewayInstance(String devId) {
        return TuyaHomeSdk.newGatewayInstance(devId);
    }
}

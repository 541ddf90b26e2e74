package com.tuya.smart.interior.device;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.api.ITuyaSearchDeviceListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;

/**
 * Device and product reads of the device SDK.
 */
public interface ITuyaSmartDeviceInstance extends ITuyaDeviceListManager {

    DeviceBean getDev(String devId);

    ProductBean getProductBean(String productId);

    void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback);

    void registerDeviceMqttListener(Class<?> beanClass, IDeviceMqttProtocolListener listener);

    void unRegisterDeviceMqttListener(Class<?> beanClass, IDeviceMqttProtocolListener listener);

    /** Puts devices read from the cloud into the device cache. */
    void addDevList(List<DeviceRespBean> devices);

    /** Puts products read from the cloud into the product cache. */
    void addProductList(List<ProductBean> products);

    void discoveredLanDevice(ITuyaSearchDeviceListener listener);

    void unRegisterDiscoveredLanDeviceListener(ITuyaSearchDeviceListener listener);

    void registerTuyaHardwareOnlineStatusListener(ITuyaHardwareOnlineStatusListener listener);

    void unRegisterTuyaHardwareOnlineStatusListener(ITuyaHardwareOnlineStatusListener listener);
}

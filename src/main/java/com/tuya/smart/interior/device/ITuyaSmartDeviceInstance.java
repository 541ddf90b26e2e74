package com.tuya.smart.interior.device;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

/**
 * Device and product reads of the device SDK.
 */
public interface ITuyaSmartDeviceInstance {

    DeviceBean getDev(String devId);

    ProductBean getProductBean(String productId);

    void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback);

    void registerDeviceMqttListener(Class<?> beanClass, IDeviceMqttProtocolListener listener);

    void unRegisterDeviceMqttListener(Class<?> beanClass, IDeviceMqttProtocolListener listener);
}

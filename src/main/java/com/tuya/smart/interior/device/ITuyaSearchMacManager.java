/*
 * Contract for looking up a project's devices by MAC address, with the answer delivered
 * asynchronously.
 */
package com.tuya.smart.interior.device;

import com.tuya.smart.interior.device.bean.ProjectDeviceMacBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

/**
 * 根据 Mac地址查询设备信息
 * 获取经过处理的包含products和productsextinfo的信息
 */
public interface ITuyaSearchMacManager {
    /**
     * The callback receives device records bundled with product base and extended info.
     */
    void getDeviceListByMac(long homeId, String mac,
                            ITuyaDataCallback<ProjectDeviceMacBean> callback);
}

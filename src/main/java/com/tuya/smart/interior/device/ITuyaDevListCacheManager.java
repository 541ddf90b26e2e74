package com.tuya.smart.interior.device;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The cached devices of the current homes.
 */
public interface ITuyaDevListCacheManager {

    DeviceBean getDev(String devId);

    DeviceRespBean getDevRespBean(String devId);

    List<DeviceBean> getDevList();
}

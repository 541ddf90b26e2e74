package com.tuya.smart.interior.device;

import com.tuya.smart.android.hardware.bean.HgwBean;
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

    /** Whether a gateway heard on the LAN is one of the cached devices. */
    boolean checkGw(HgwBean hgwBean);
}

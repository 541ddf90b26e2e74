package com.calverex.smart.interior.device;

import com.calverex.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The home's loaded devices, as the second version's SDK parts read them.
 */
public interface IThingDevListCacheManager {
    DeviceBean getDev(String devId);

    List<DeviceBean> getDevList();

    DeviceRespBean getDevRespBean(String devId);

    /** The sub-device of the gateway with the node id (cid). */
    DeviceRespBean getSubDev(String gatewayId, String nodeId);

    /** The loaded device that a pairing report names. */
    DeviceBean gwToDeviceBean(GwDevResp devResp);
}

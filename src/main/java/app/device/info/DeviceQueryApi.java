/*
 * Names two remote calls, one fetching a device and one fetching its sub-devices, as instance
 * string fields.
 */
package app.device.info;

import com.calverex.smart.android.network.Business;

public final class DeviceQueryApi extends Business {
    /**
     * 请求设备信息
     */
    public final String deviceGet = "thing.m.device.get";

    /**
     * 获取子设备
     */
    public final String subDeviceGet = "thing.m.device.sub.get";

}

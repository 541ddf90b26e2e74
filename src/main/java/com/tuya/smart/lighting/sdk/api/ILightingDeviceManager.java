package com.tuya.smart.lighting.sdk.api;

import androidx.annotation.NonNull;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor;
import com.tuya.smart.lighting.sdk.bean.DeviceDragItem;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;

/**
 * Lighting设备控制中心，属于全局Manager
 */
public interface ILightingDeviceManager {

    /**
     * 默认整个回调在主线程执行
     * 注意：APP会高频调用该接口，请客户自行加缓存机制，可以放在binder线程，不会有问题
     * @param groupId
     * @param list
     * @param callback
     */
    void sortDeviceList(long homeId, long groupId, List<DeviceDragItem> list, @NonNull ITuyaResultCallback<Boolean> callback);

    /**
     * 注意：CommunityApp不能依赖新版的ITyDevice
     * @param devId devId == productId
     * @return DeviceBean
     */
    @Deprecated
    DeviceBean getDeviceBean(String devId);

    /**
     * devGwId is the device's gateway id.
     */
    DeviceRespBean getDevRespBean(String devGwId);

    /**
     * Use getSchema(productId) to get DP definitions instead of the whole ProductBean.
     */
    @Deprecated
    ProductBean getProductBean(String productId);
    /**
     * @param productId ProductId == ProductBean ProductId
     * @return 设备DP schema参数
     */
    Map<String, SchemaBean> getSchema(String productId);

    /**
     * 设备DPs 数据
     * @param devId DevId == GwId
     * @return 当前设备DPs 数据
     */
    Map<String, Object> getDps(String devId);

    /**
     * @param devId DevId == GwId
     * @return 当前设备DPs 数据
     */
    Object getDp(String devId, String dpId);

    /**
     * The result is a DeviceCountMonitor for the home, and the callback must not be null.
     */
    void getDeviceCategoryInfo(long homeId, @NonNull ITuyaResultCallback<DeviceCountMonitor> callback);
}

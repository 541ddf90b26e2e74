package com.tuya.smart.lighting.sdk.api;

/**
 * Lighting分区配置状态的监听
 */
public interface IAreaStatusChangedListener {

    /**
     * 分区下灯控统计信息发生变化
     *
     * @param areaId 分区id
     * @param json   dp json 统计数据，r-在线数，d-灯光打开的数量，c-灯光离线数量
     */
    void onDpUpdate(long areaId, String json);

    /**
     * 分区下的开关device 某个包含此分区的开关状态发生变化
     *
     * @param areaId 分区id
     * @param isOn   是否开启
     */
    void onAreaSwitchUpdate(long areaId, boolean isOn);


    /**
     * 开关类的设备发生变化，此分区有用到的设备的开关状态变化回调
     *
     * @param areaId 分区id
     * @param json   json:{"dpId":"dpValue"}
     */
    void onAreaPowerUpdate(long areaId, String json);
}

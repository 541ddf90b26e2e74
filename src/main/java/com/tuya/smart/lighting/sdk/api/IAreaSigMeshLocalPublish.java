package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * 分区-sigMesh本地类 指令下发
 */
public interface IAreaSigMeshLocalPublish {
    /**
     * 分区亮度设置 action = 1
     *
     * @param bright   亮度
     * @param callback 回调
     */
    void publishBrightness(long homeId, AreaBean bean, int bright, IResultCallback callback);


    /**
     * 开关设置 action = 2
     *
     * @param onOff    开关
     * @param callback 回调
     */
    void publishSwitch(long homeId, AreaBean bean, boolean onOff, IResultCallback callback);


    /**
     * 色温设置 action = 3
     *
     * @param temp     色温值
     * @param callback 回调
     */
    void publishAreaTemp(long homeId, AreaBean bean, int temp, IResultCallback callback);


    /**
     * 色彩设置 action = 4
     *
     * @param colorHex 色彩值
     * @param callback 回调
     */
    void publishColorData(long homeId, AreaBean bean, String colorHex, IResultCallback callback);


    /**
     * sigMesh 分区下发场景数据	action=5
     *
     * @param sceneData 场景数据
     */
    void publishSceneMode(long homeId, AreaBean bean, AreaDpMode sceneData, IResultCallback callback);

    /**
     * 发送场景状态 场景状态设置	action=6
     *
     * @param workState 场景状态
     * @param callback  回调
     */
    void publishSceneStatus(long homeId, AreaBean bean, LightDefaultSceneType workState, IResultCallback callback);

    /**
     * 向分区内设备发送 dp数据 action=7
     *
     * @param dps      dp数据
     * @param callback 回调
     */
    void publish(long homeId, String dps, AreaBean bean, IResultCallback callback);
}

package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Used for both areas and group packs; ILightingGroupPackDpsManager adds nothing to it. Getters
 * return current state synchronously, and publish methods report through IResultCallback. The old
 * request docs give brightness a range of 25 to 100 and temperature a range of 0 to 100.
 */
public interface ILightingStandardAreaDpsManager {
    /**
     * 获取区域、组包当前的模式
     * @return
     */
    AreaDpMode getCurrentMode();

    /**
     * 获取当前区域开关状态
     * @return
     */
    boolean getSwitchStatus();

    /**
     * 获取当前的区域场景模式状态
     * @return
     */
    LightDefaultSceneType getSceneStatus();

    /**
     * 当前的百分比亮度
     * @return
     */
    int getBrightPercent();

    /**
     * 当前的百分比色温
     * @return
     */
    int getTemperaturePercent();

    /**
     * 获取当前dps数据
     * @return
     */
    String getDps();

    /**
     * Colour counterpart of getDps; publishColors also takes colour as a String.
     */
    String getColorData();

    /**
     * 发布dps 数据
     * @param dps
     * @param callback
     */
    void publishDps(String dps, IResultCallback callback);

    /**
     * 发布色彩 色板或者过渡
     * @param callback
     */
    void  publishColors(String hue, IResultCallback callback);

    /**
     * 发布区域开关状态
     * @param isOpen
     * @param callback
     */
    void publishSwitchStatus(boolean isOpen, IResultCallback callback);

    /**
     * 发布区域场景模式
     * @param type
     * @param callback
     */
    void publishSceneStatus(LightDefaultSceneType type, IResultCallback callback);

    /**
     * 发布区域工作模式
     * @param type
     * @param callback
     */
    void publishWorkMode(AreaDpMode type, IResultCallback callback);

    /**
     * 发布百分比亮度
     * @param brightPercent
     * @param callback
     */
    void publishBrightPercent(int brightPercent, IResultCallback callback);

    /**
     * 发布百分比色温
     * @param temperaturePercent
     * @param callback
     */
    void publishTemperaturePercent(int temperaturePercent, IResultCallback callback);

    /**
     * Release point for this manager. Each deprecated method below has a publish method above with
     * the same parameters: requestSetColorData matches publishColors, requestSwitchStatus
     * publishSwitchStatus, requestSceneStatus publishSceneStatus, requestMode publishWorkMode, the
     * brightness and temperature requests their publish versions, and control publishDps.
     */
    void onDestroy();

    // 下面的接口已废弃

    /**
     * 请求rgb设置
     *
     * @param hue
     * @param callback
     */
    @Deprecated
    void requestSetColorData(String hue, IResultCallback callback);

    /**
     * 请求开关灯
     *
     * @param isOpen   true 打开；false 关闭
     * @param callback 返回 true 表示打开灯成功
     */
    @Deprecated
    void requestSwitchStatus(boolean isOpen, IResultCallback callback);

    /**
     * 请求场景模式
     *
     * @param type     0->default场景  1->night场景  2->movie场景
     * @param callback
     */
    @Deprecated
    void requestSceneStatus(LightDefaultSceneType type, IResultCallback callback);

    /**
     * 请求模式参数
     *
     * @param type     0->colour模式 1->white模式 2->scene模式 ...
     * @param callback
     */
    @Deprecated
    void requestMode(AreaDpMode type, IResultCallback callback);

    /**
     * 请求亮度参数
     *
     * @param bright    最小：25 最大：100
     * @param callback
     */
    @Deprecated
    void requestBrightPercent(int bright, IResultCallback callback);

    /**
     * 请求色温参数
     *
     * @param temperature 最小：0 最大：100
     * @param callback
     */
    @Deprecated
    void requestTemperaturePercent(int temperature, IResultCallback callback);


    /**
     * 控制区域灯光设备
     * @param dps
     * @param callback
     */
    @Deprecated
    void control(String dps, IResultCallback callback);
}

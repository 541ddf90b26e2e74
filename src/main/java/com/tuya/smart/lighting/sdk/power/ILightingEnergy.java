/*
 * Declares asynchronous energy-consumption queries scoped by home id, often narrowed by area,
 * statistic type or date. No method returns a value: each one reports its result or failure
 * through the ITuyaResultCallback it is given.
 */
package com.tuya.smart.lighting.sdk.power;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean;
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean;
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean;
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean;
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean;

import java.util.ArrayList;

public interface ILightingEnergy {

    void requestEnergyAreaDetail(long homeId, int areaStatType, long areaId, long dateParam, long areaLightType, ITuyaResultCallback<EnergyAreaDetailBean> callback);

    void requestEnergyAreaRank(long homeId, long areaId, int areaStatType, long dateParam, ITuyaResultCallback<ArrayList<EnergyRankBean>> callback);

    void requestEnergySubentryDetail(long homeId, int areaStatType, long areaId, int subentryType, ITuyaResultCallback<EnergySubentryBean> callback);

    /**
     * Unlike the neighbouring methods, areaStatType is a long here and follows subentryType in the
     * parameter order.
     */
    void requestEnergySubentryRank(long homeId, long areaId, int subentryType, long areaStatType,
                                   ITuyaResultCallback<ArrayList<EnergyRankBean>> callback);

    void requestEnergySubentryPreview(long homeId, int areaStatType, long dateParam, ITuyaResultCallback<ArrayList<EnergyRankBean>> callback);

    void requestEnergyReportPurposes(long homeId, String dayTime, ITuyaResultCallback<ArrayList<EnergyPurposeBean>> callback);

    /**
     * Paged query that uses pageSize and pageNo, with its day range passed as two strings instead
     * of a numeric dateParam.
     */
    void requestEnergyReportDevices(long homeId, long areaId, long lightType, String startDayTime, String endDayTime, int pageSize, int pageNo, ITuyaResultCallback<EnergyReportDeviceBean> callback);

    /**
     * The callback receives a single Integer rather than a bean or list.
     */
    void requestEnergyReportDeviceSize(long homeId, ITuyaResultCallback<Integer> callback);
}

/*
 * Energy-report queries for a home; each takes a homeId and answers asynchronously through a
 * Business.ResultListener typed with its result bean. The purpose and device queries filter by a
 * searchDay string. The device query also filters by a search term and pages with pageNO and
 * pageSize. The subentry and area queries take a keyOrStatus or selectStatus int that chooses a
 * day, month or year view, along with a time value and a topClassId.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean;
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean;
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean;
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean;
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean;

import java.util.ArrayList;

/**
 * Every method returns void, so results arrive only through the listener.
 */
public interface IEnergyBusiness {

    //查询用途列表
    void requestEnergyReportPurposes(long homeId,String searchDay,Business.ResultListener<ArrayList<EnergyPurposeBean>> businessResultListener);
    //查询设备列表
    void requestEnergyReportDevices(long homeId,long levelValue,long purposeId,String searchDay,String search,int pageNO,int pageSize,Business.ResultListener<EnergyReportDeviceBean> businessResultListener);


    //查询设备数
    void requestEnergyReportDeviceSize(long homeId,Business.ResultListener<Integer> businessResultListener);


    //能效分项 - 用能分项相关接口
    //1.用能分项预览排行榜
    void requestEnergySubentryPreview(long homeId, int keyOrStatus, long time, Business.ResultListener<ArrayList<EnergyRankBean>> listener);

    //2. 查询 1、日、用能排名/ 2、月、用能总排名/ 3、年、用能总排名
    void requestEnergySubentryRank(long homeId, long topClassId, int keyOrStatus, long time, Business.ResultListener<ArrayList<EnergyRankBean>> listener);

    //3. 查询1、日、分项时间线(能效分项详情) / 2、月、分项时间线(能效分项详情) / 3、年、分项时间线(能效分项详情)
    void requestEnergySubentryDetail(long homeId, int keyOrStatus, long topClassId, int type, Business.ResultListener<EnergySubentryBean> listener);

    //能效分析 - 区域分项相关接口
    //4. 查询 1、日、区域时间线(用能详情)  / 2、月、区域时间线(用能详情) / 3、年、区域时间线(用能详情)
    void requestEnergyAreaDetail(long homeId, int selectStatus, long topClassId, long subClassId, long time, Business.ResultListener<EnergyAreaDetailBean> listener);

    //5. 查询 1、日、用能排名/ 2、月、用能排名/ 3、年、用能排名[区域分项]
    void requestEnergyAreaRank(long homeId, long topClassId, int selectStatus, long time, Business.ResultListener<ArrayList<EnergyRankBean>> listener);

}

/*
 * Builds three system alarm requests (listing, dismissing and counting), each scoped to a group id
 * through setGid and sent at version 1.0. Each request goes out asynchronously through
 * asyncRequest from the Business base class, which is given the bean class for the reply and the
 * caller's listener.
 */
package com.tuya.sdk.personal.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.SysAlarmCountsBean;
import com.tuya.smart.lighting.sdk.bean.SysAlarmListBean;

/**
 * @Description SysAlarm business
 */
public class SysAlarmBusiness extends Business {

    /**
     * API names used by the three request methods below, one each.
     */
    public static final String API_SYS_ALARM_LIST = "tuya.m.cl.sysalarm.query";
    public static final String API_DIS_ALARM = "tuya.m.cl.sysalarm.disalarm";
    public static final String API_SYS_ALARM_COUNT ="tuya.m.cl.sysalarm.count";

    /**
     * offsetKey, limit and alarmType are added as post data for paging and filtering, and the
     * reply type is SysAlarmListBean.
     */
    public void getSysAlarmList(long gid,int offsetKey,int limit,int alarmType, ResultListener<SysAlarmListBean> listener){
        ApiParams apiParams = new ApiParams(API_SYS_ALARM_LIST,"1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("offsetKey",offsetKey);
        apiParams.putPostData("limit",limit);
        apiParams.putPostData("alarmType",alarmType);
        asyncRequest(apiParams, SysAlarmListBean.class,listener);
    }

    /**
     * Only the relationId is posted, and the reply type is a plain Boolean.
     */
    public void dismissAlarm(long gid,String relationId, ResultListener<Boolean> listener){
        ApiParams apiParams = new ApiParams(API_DIS_ALARM,"1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("relationId",relationId);
        asyncRequest(apiParams,Boolean.class,listener);
    }

    /**
     * Sends the group id alone, with no post data, and the reply type is SysAlarmCountsBean.
     */
    public void getUnhandledAlarmCounts(long gid, ResultListener<SysAlarmCountsBean> listener){
        ApiParams apiParams = new ApiParams(API_SYS_ALARM_COUNT,"1.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams,SysAlarmCountsBean.class,listener);
    }

}

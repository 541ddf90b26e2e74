package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.SysAlarmCountsBean;
import com.tuya.smart.lighting.sdk.bean.SysAlarmListBean;

/**
* @Package: com.tuya.smart.sdk.api
* @Description: 系统告警接口
*/
public interface ILightingSysAlarm {

    /**
    * 获取未处理告警数量
    * @param homeId
    * @param callback
    */
     void getUnhandledAlarmCounts(long homeId, ITuyaResultCallback<SysAlarmCountsBean> callback);

    /**
    * 获取系统告警列表
    * @param homeId
    * @param limit
    * @param offset
    * @param type
    * @param callback
    */
    void getSysAlarmList(long homeId, int limit, int offset, int type, ITuyaResultCallback<SysAlarmListBean> callback);

    /**
    * 消除告警
    * @param homeId
    * @param alarmId
    * @param callback
    */
    void dismissAlarm(long homeId, String alarmId, ITuyaResultCallback<Boolean> callback);
}

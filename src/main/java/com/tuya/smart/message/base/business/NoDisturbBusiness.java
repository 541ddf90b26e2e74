/*
 * Wraps the do-not-disturb server calls: the global switch and its status, the device list used
 * for picking devices, and adding, listing, updating and removing timed do-not-disturb entries.
 * Each method builds an ApiParams for one API name at version 1.0, posts its arguments and hands
 * the parsed reply to the given listener through the inherited async helpers. Calls return at once
 * and results arrive only through the callbacks. The methods share no state, so they can be called
 * in any order.
 */
package com.tuya.smart.message.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;

public class NoDisturbBusiness extends Business {

    /**
     * 全局勿扰设置接口
     */
    private static final String API_NODISTURB_SETTING = "tuya.m.device.alarm.nodisturb.setting";
    /**
     * 获取全局勿扰状态
     */
    private static final String API_NODISTURB_STATUS = "tuya.m.device.alarm.nodisturb.status";
    /**
     * 获取设备列表
     */
    private static final String API_NODISTURB_DEVICES = "tuya.m.device.alarm.nodisturb.devices";
    /**
     * 定时勿扰添加
     */
    private static final String API_NODISTURB_ADD_ALARM = "tuya.m.device.alarm.nodisturb.add";
    /**
     * 勿扰时间列表
     */
    private static final String API_NODISTURB_LIST = "tuya.m.device.alarm.nodisturb.list";
    /**
     * 修改定时勿扰
     */
    private static final String API_NODISTURB_UPDATE = "tuya.m.device.alarm.nodisturb.update";
    /**
     * 删除勿扰列表
     */
    private static final String API_NODISTURB_REMOVE = "tuya.m.device.alarm.nodisturb.remove";


    /**
     * @param open     true代表开启，false代表不开启
     */
    public void noDisturbSetting(boolean open, final ResultListener<Boolean> callback) {
        ApiParams mApiParams = new ApiParams(API_NODISTURB_SETTING, "1.0");
        mApiParams.setSessionRequire(true);
        // The flag is posted as given, and the listener receives the server's Boolean reply.
        mApiParams.putPostData("open", open);
        asyncRequestBoolean(mApiParams, callback);
    }

    /**
     * 获取勿扰开关状态
     */
    public void noDisturbStatus(final ResultListener<Boolean> callback) {
        ApiParams mApiParams = new ApiParams(API_NODISTURB_STATUS, "1.0");
        mApiParams.setSessionRequire(true);
        asyncRequestBoolean(mApiParams, callback);
    }

    /**
     * 获取设备对象列表
     */
    public void noDisturbDeviceList(ResultListener<ArrayList<NodisturbDevicesBean>> callback) {
        ApiParams mApiParams = new ApiParams(API_NODISTURB_DEVICES, "1.0");
        mApiParams.setSessionRequire(true);
        // The reply is parsed as a list of NodisturbDevicesBean, the same room-with-devices type
        // that DeviceSelectAdapter displays.
        asyncArrayList(mApiParams, NodisturbDevicesBean.class, callback);
    }

    /**
     * @param startTime 开始时间
     * @param endTime   截止时间
     * @param devIds    所选设备id列表
     * @param loops     循环周期
     */
    public void noDisturbAddAlarm(
            String startTime,
            String endTime,
            String devIds,
            String loops,
            ResultListener<Long> callback) {
        // All four values are posted as the strings they arrive as. Any joining of several device
        // ids or loop days must happen before this call. The reply is parsed as a Long.
        ApiParams mApiParams = new ApiParams(API_NODISTURB_ADD_ALARM, "1.0");
        mApiParams.setSessionRequire(true);
        mApiParams.putPostData("startTime", startTime);
        mApiParams.putPostData("endTime", endTime);
        mApiParams.putPostData("devIds", devIds);
        mApiParams.putPostData("loops", loops);
        asyncRequest(mApiParams, Long.class, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取设备定时勿扰列表
     */
    public void getNodisturbList(ResultListener<ArrayList<DeviceAlarmNotDisturbVO>> callback) {
        // The reply is parsed as a list of DeviceAlarmNotDisturbVO, one per timed entry.
        ApiParams mApiParams = new ApiParams(API_NODISTURB_LIST, "1.0");
        mApiParams.setSessionRequire(true);
        asyncArrayList(mApiParams, DeviceAlarmNotDisturbVO.class, callback);
    }

    /**
     * 根据id删除定时勿扰设备列表
     *
     * @param id       删除记录id
     */
    public void removeNodisturbList(long id, ResultListener<Boolean> callback) {
        // The id names one timed entry to remove, and the listener gets a Boolean reply.
        ApiParams mApiParams = new ApiParams(API_NODISTURB_REMOVE, "1.0");
        mApiParams.setSessionRequire(true);
        mApiParams.putPostData("id", id);
        asyncRequestBoolean(mApiParams, callback);
    }

    public void editNodisturbAlarm(
            long id,
            String startTime,
            String endTime,
            String devIds,
            String loops,
            ResultListener<Boolean> callback) {
        // Posts the same fields as noDisturbAddAlarm plus the id of the entry to change, and the
        // reply is parsed as a Boolean rather than a Long.
        ApiParams mApiParams = new ApiParams(API_NODISTURB_UPDATE, "1.0");
        mApiParams.putPostData("id", id);
        mApiParams.putPostData("startTime", startTime);
        mApiParams.putPostData("endTime", endTime);
        mApiParams.putPostData("devIds", devIds);
        mApiParams.putPostData("loops", loops);
        asyncRequestBoolean(mApiParams, callback);
    }
}

/*
 * Result of reading a group's timers: the list, or an error code and message.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;

public interface IGetGroupAlarmCallback {
    void onSuccess(ArrayList<AlarmTimerBean> timers);

    void onError(String code, String error);
}

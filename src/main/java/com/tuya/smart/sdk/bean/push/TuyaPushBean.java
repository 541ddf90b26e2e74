package com.tuya.smart.sdk.bean.push;

import com.tuya.smart.android.push.bean.PushAlarmBean;

/**
 * A message of the Tuya push channel, sent to the phone's registered push token: the same message
 * id, time, title, text and link as a pushed alarm.
 */
public class TuyaPushBean extends PushAlarmBean {
}

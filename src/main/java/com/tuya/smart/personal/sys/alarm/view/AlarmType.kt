package com.tuya.smart.personal.sys.alarm.view

import androidx.annotation.IntDef
import com.tuya.smart.personal.sys.alarm.TYPE_ALARM
import com.tuya.smart.personal.sys.alarm.TYPE_EXCEPTION

/**
 * The kinds of system record that SysAlarmApp opens: alarms or exceptions.
 */
@IntDef(TYPE_ALARM, TYPE_EXCEPTION)
@Retention(AnnotationRetention.SOURCE)
internal annotation class AlarmType

/*
 * Holds the alarm module's route names, the intent extra key and its two type values, plus three
 * view-state codes.
 */
package com.tuya.smart.personal.sys.alarm

internal const val ACTIVITY_SYS_ALARM = "sys_alarm"

internal const val ACTIVITY_SYS_EXCEPTION = "sys_exception"

internal const val INTENT_ALARM_TYPE = "alarmType"

internal const val TYPE_ALARM = 1

internal const val TYPE_EXCEPTION = 2

internal const val VIEW_EMPTY = 1

internal const val VIEW_END = 2

internal const val VIEW_RESET = 3

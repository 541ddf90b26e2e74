/*
 * Computes the start of the local day and stores one timestamp in secure shared preferences under
 * a fixed file and key.
 */
package com.tuya.smart.lighting.combo.ui.util

import android.content.Context
import com.tuyasmart.stencil.utils.SecuritySharePreferencesUtil
import java.util.TimeZone

object ComboAlertUtils {
    private const val SP_NAME = "lighting_combo"
    private const val COMBO_ALERT_TIME = "cl_combo_alert"

    /**
     * Returns the start of the local day containing [currentTime].
     */
    fun getCurrentDayTimeStamp(currentTime: Long): Long {
        val time = currentTime
        val timeZone = TimeZone.getDefault()//当前时区
        val offsetMilliSeconds = timeZone.rawOffset
        // With a +8h offset (28,800,000 ms) and time 86,401,000, the remainder is 28,801,000,
        // giving 57,600,000, local midnight; rawOffset ignores daylight saving.
        return time - (time + offsetMilliSeconds) % (86400 * 1000)
    }

    fun getLastTimeStamp(context: Context?): Long {
        if (context == null) {
            // Without a context, 0 is returned, the same value as when nothing has been saved.
            return 0
        }
        return SecuritySharePreferencesUtil(context, SP_NAME).getLongValue(COMBO_ALERT_TIME, 0L)
    }

    fun saveCurrentTimeStamp(context: Context, currentTime: Long) {
        SecuritySharePreferencesUtil(context, SP_NAME).putLongValue(COMBO_ALERT_TIME, currentTime)
    }
}

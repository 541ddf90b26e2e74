/*
 * Turns the default time zone's display name into an offset string by cutting from its first "+"
 * (or, failing that, its first "-") and inserting a colon after the sign and hour digits when none
 * is present.
 */
package com.tuya.smart.activator.core.usecase.utils

import android.text.TextUtils
import java.util.TimeZone

object CommonUtil {
    // Offset of the default time zone in "+HH:MM" form, "+08:00" as fallback
    fun getTimeZone(): String {
        val timeZone = TimeZone.getDefault()
        var timeZoneStr = "+08:00"
        timeZone?.run {
            val timeZoneStrTemp = getDisplayName()
            if (!TextUtils.isEmpty(timeZoneStrTemp)) {
                var index = timeZoneStrTemp.indexOf("+")
                if (index == -1) {
                    index = timeZoneStrTemp.indexOf("-")
                }
                // With no sign in the name, the fallback string is kept, and it already contains a
                // colon.
                if (index != -1) {
                    timeZoneStr = timeZoneStrTemp.substring(index)
                }
                // For example, "+0530" becomes "+05" + ":" + "30" = "+05:30".
                if (!timeZoneStr.contains(":")) {
                    timeZoneStr = timeZoneStr.substring(0, 3) + ":" + timeZoneStr.substring(3)
                }
            }
        }
        return timeZoneStr
    }

}

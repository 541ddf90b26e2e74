/*
 * Formats a millisecond timestamp as text in the default locale and time zone, with a new
 * formatter on each call; a time of 0 gives an empty string.
 */
package com.tuya.smart.personal.sys.alarm.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    private const val COMMON_FORMAT = "yyyy-MM-dd HH:mm:ss"

    @SuppressLint("ConstantLocale")
    fun formatTime(time:Long):String{
        if(time == 0L){
            return ""
        }
        val sdf = SimpleDateFormat(COMMON_FORMAT, Locale.getDefault())
        return sdf.format(Date(time))
    }

}

/*
 * Keeps a sliding window of recent crash timestamps for each thread kind in global preferences,
 * stored as a JSON array of strings. It holds at most 3 entries for the main thread and 6 for
 * worker threads. The add functions append the newest time and drop the oldest one. The check
 * functions report too many crashes when the window is full and its oldest entry is less than ten
 * minutes old. Callers add first and then check, so the current crash is included.
 */
package com.tuya.smart.crashcaught.tuya.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.L
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil

private const val TAG = "CacheUtils"

//存储每次主线程发生异常的时间
private const val KEY_CRASH_TIME_MAIN_THREAD = "key_crash_time_main_thread"


//子线程崩溃，十分钟内崩溃次数达到6次，主线程崩溃，十分钟内崩溃次数达到3次
fun addMainThreadCrashTime(time: Long) {
    try {
        // Times are kept as strings and read back with toLong. A null parse result starts a new
        // empty list.
        var longs = JSONObject.parseArray(getMainThreadCacheCrashTime(), String::class.java)
        longs = longs ?: ArrayList()
        if (longs!!.size >= 3)  //只记录3次
            longs!!.removeAt(0)
        longs!!.add("" + time)
        L.i(TAG, "main thread crash time:  $time")
        setMainThreadCacheCrashTime(JSON.toJSONString(longs))
    } catch (e: Exception) {
        // On any failure the stored window is left as it was, and this crash goes unrecorded.
        e.printStackTrace()
    }

}

//判断主线程奔溃次数是否太多
fun isMainThreadCrashTooMuch(): Boolean {
    try {
        val longs = JSONObject.parseArray(getMainThreadCacheCrashTime(), String::class.java)
        if (longs == null)
            return false
        // Example: if the stored list is [t2, t3, t4] and t2 was set 9 minutes ago, now - t2 =
        // 540000 ms, which is under 10*60*1000 = 600000, so the result is true. At 11 minutes the
        // result is false.
        if (longs!!.size == 3 && System.currentTimeMillis() - "${longs[0]}".toLong() < 10 * 60 * 1000) {
            L.i(TAG, "main thread crash too much within 10 min")
            return true
        }
    } catch (e: Exception) {
        // Unreadable stored data counts as not too many crashes.
        e.printStackTrace()
    }

    L.i(TAG, "main thread crash times not arrive max num")
    return false
}

fun getMainThreadCacheCrashTime(): String {
    return PreferencesGlobalUtil.getString(KEY_CRASH_TIME_MAIN_THREAD)
}

fun setMainThreadCacheCrashTime(cacheCrashTime: String) {
    PreferencesGlobalUtil.set(KEY_CRASH_TIME_MAIN_THREAD, cacheCrashTime)
}


//存储每次子线程发生异常的时间
private const val KEY_CRASH_TIME_WORK_THREAD = "key_crash_time_work_thread"

fun addWorkThreadCrashTime(time: Long) {
    try {
        var longs = JSONObject.parseArray(getWorkThreadCacheCrashTime(), String::class.java)
        longs = longs ?: ArrayList()
        if (longs!!.size >= 6)  //只记录6次
            longs!!.removeAt(0)
        longs!!.add("" + time)
        L.i(TAG, "work thread crash time:  $time")
        setWorkThreadCacheCrashTime(JSON.toJSONString(longs))
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

//判断子线程奔溃次数是否太多
fun isWorkThreadCrashTooMuch(): Boolean {
    try {
        val longs = JSONObject.parseArray(getWorkThreadCacheCrashTime(), String::class.java)
        if (longs == null)
            return false
        if (longs!!.size == 6 && System.currentTimeMillis() - "${longs[0]}".toLong() < 10 * 60 * 1000) {
            L.i(TAG, "work thread crash too much within 10 min")
            return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    L.i(TAG, "work thread crash times not arrive max num")
    return false
}

fun getWorkThreadCacheCrashTime(): String {
    return PreferencesGlobalUtil.getString(KEY_CRASH_TIME_WORK_THREAD)
}

fun setWorkThreadCacheCrashTime(cacheCrashTime: String) {
    PreferencesGlobalUtil.set(KEY_CRASH_TIME_WORK_THREAD, cacheCrashTime)
}

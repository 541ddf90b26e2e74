/*
 * Builds the device-context map attached to events. It always holds the environment and a UTC
 * timestamp, and adds memory, disk, CPU architecture and placeholder entries when a full snapshot
 * is requested.
 */
package com.tuya.smart.statsdk;

import android.os.Build;
import android.os.SystemClock;

import com.tuya.smart.statsdk.utils.PhoneUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

class PhoneInfo {

    private PhoneInfo() {

    }

    public static Map<String, Object> getInfo(boolean isFull) {
        Map<String, Object> phoneInfo = new HashMap<>(12);

        phoneInfo.put("env", AnalysisManager.getEnv());
        // Formatted in UTC from the provider's clock; for example, a time of 0 ms becomes
        // 1970-01-01 00:00:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        phoneInfo.put("utc", sdf.format(new Date(AnalysisManager.getApiProvider().getCurrentTimeStamp())));
        if (!isFull) {
            return phoneInfo;
        }
        phoneInfo.put("cpuUsage", "");
        phoneInfo.put("memoryUsage", PhoneUtils.getMemoryUsage());
        phoneInfo.put("fps", "");
        // Holds the CPU time of the calling thread in milliseconds, as a string.
        phoneInfo.put("appStartTimeConsuming", String.valueOf(SystemClock.currentThreadTimeMillis()));
        phoneInfo.put("disk", PhoneUtils.getDiskUsage());
        phoneInfo.put("cpuArch", Build.CPU_ABI);
        return phoneInfo;
    }

}

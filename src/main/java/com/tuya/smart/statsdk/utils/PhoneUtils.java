/*
 * Reads device metrics as display strings or numbers. Memory comes from the kernel meminfo file,
 * internal storage from StatFs on the data directory, battery level from BatteryManager, and root
 * status from whether su binaries exist. Read and parse errors in the memory and root checks are
 * caught, giving an empty string or false.
 */
package com.tuya.smart.statsdk.utils;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhoneUtils {

    public static String getMemoryUsage() {
        String line = "";
        String information = "";
        File file = new File("/proc/meminfo");
        FileReader reader = null;
        BufferedReader bufferedReader = null;
        String Available = "0";
        String Total = "0";

        try {
            reader = new FileReader(file);
            bufferedReader = new BufferedReader(reader);
            while ((line = bufferedReader.readLine()) != null) {
                // MemTotal comes before MemAvailable in meminfo, so stopping at MemAvailable has
                // both values; a line that never appears leaves its value at 0.
                if (line.contains("MemTotal:")) {
                    Total = line.substring(line.indexOf(":") + 1);
                }
                if (line.contains("MemAvailable:")) {
                    Available = line.substring(line.indexOf(":") + 1);
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A parse failure leaves information empty, and that empty string is what callers get.
        try {
            // Values are in kB, so dividing twice by 1024 gives GB; for example, "  8000000 kB"
            // becomes 8000000 and then about 7.63.
            Available = Available.replace(" ", "").toLowerCase().replace("kb", "");
            Total = Total.replace(" ", "").toLowerCase().replace("kb", "");
            information = "Available:" + Float.parseFloat(Available) / 1024 / 1024 + "/Total:" + Float.parseFloat(Total) / 1024 / 1024 + "GB";
        } catch (Exception e) {

        }
        return information;
    }

    public static String getDiskUsage() {
        long mAvailableMemorySize = getAvailableInternalMemorySize();
        long mTotalMemorySize = getTotalInternaltorageSize();
        // The helpers return KB, so two divisions by 1024 give GB; for example, 33554432 KB prints
        // as 32.0.
        return "Available:" + mAvailableMemorySize / 1024f / 1024f + "/Total:" + mTotalMemorySize / 1024f / 1024f + " GB";
    }

    //获取磁盘总内存
    public static long getTotalInternaltorageSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Block count times block size gives bytes, and dividing by 1024 returns KB.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return (totalBlocks * blockSize) / 1024;
    }

    //获取磁盘可用内存
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Counts only blocks available to the app, in the same KB unit as the total.
        long availableBlocks = stat.getAvailableBlocks();
        return (availableBlocks * blockSize) / 1024;
    }

    public static String getCpuUsege() {
        String line = "";
        File file = new File("proc/stat");
        FileReader reader = null;
        BufferedReader bufferedReader = null;
        List<String[]> stats = new ArrayList<>();
        try {
            reader = new FileReader(file);
            bufferedReader = new BufferedReader(reader);

            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("cpu")) {
                    line = line.substring(line.indexOf("u") + 1);
                    String[] strings = line.split(" ");
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static int getBatterManager(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // The capacity property exists only from Lollipop on; older releases report 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        return 0;
    }

    public static boolean isRoot() {
        boolean flag = false;
        try {
            // Only these two fixed su paths are checked, and any exception leaves the result
            // false.
            File fileSU = new File("/system/bin/su");
            File fileXbinSU = new File("/system/xbin/su");
            if (fileSU.exists() || fileXbinSU.exists()) flag = true;
        } catch (Exception e) {
        }
        return flag;
    }
}

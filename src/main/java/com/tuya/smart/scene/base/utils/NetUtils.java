/*
 * Answers two reachability questions: whether the system's active network is usable, and whether a
 * host answers a single shell ping.
 */
package com.tuya.smart.scene.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.tuya.smart.android.common.utils.L;

/**
 * This utility class provides various helper methods for network operations.
 */
public class NetUtils {
    public NetUtils() {

    }

    /**
     * Check if the network is available.
     *
     * @param context Context
     * @return true means network available
     */
    public static boolean isNetSystemUsable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 23 and later the active network must carry NET_CAPABILITY_VALIDATED, which
        // Android sets once it has confirmed internet access. Older versions only need the active
        // NetworkInfo to be connected. A missing capabilities object or NetworkInfo gives false.
        if (Build.VERSION.SDK_INT >= 23) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            return networkCapabilities != null
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
    }

    public static boolean isAvailableByPing(String ip) {
        boolean ret = false;
        // only plain host names and addresses are passed on to the shell
        if (ip != null && ip.length() > 0 && ip.matches("[A-Za-z0-9.:][A-Za-z0-9.:\\-]*")) {
            // Sends one echo request, and exit status 0 counts as reachable. Null, empty or
            // rejected input returns false without running anything.
            ShellUtil.CommandResult result = ShellUtil.execCmd(String.format("ping -c %d %s", 1, ip), false);
            ret = result.result == 0;
            if (result.successMsg != null) {
                L.d("NetUtil", "isAvailableByPing() called" + result.successMsg);
            }
            if (result.errorMsg != null) {
                L.d("NetUtil", "isAvailableByPing() called" + result.errorMsg);
            }
            L.d("HHHHHHHHH","api online is error:" + ret);
        }

        return ret;
    }
}

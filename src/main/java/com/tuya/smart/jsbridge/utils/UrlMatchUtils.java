package com.tuya.smart.jsbridge.utils;

import android.util.Pair;

import com.tuya.smart.jsbridge.data.WhiteListData;

import java.util.List;

/**
 * Matches a page's host against the whitelist: first whether it is whitelisted, second whether
 * it gets the login. An entry matches its host and the host's subdomains.
 */
public final class UrlMatchUtils {

    private UrlMatchUtils() {
    }

    public static Pair<Boolean, Boolean> match(WhiteListData data, String domain) {
        if (data == null || domain == null) {
            return new Pair<>(false, false);
        }
        return new Pair<>(matchAny(data.getWhiteList(), domain), matchAny(data.getLoginList(), domain));
    }

    private static boolean matchAny(List<String> hosts, String domain) {
        if (hosts == null) {
            return false;
        }
        for (String host : hosts) {
            if (domain.equalsIgnoreCase(host) || domain.toLowerCase().endsWith("." + host.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}

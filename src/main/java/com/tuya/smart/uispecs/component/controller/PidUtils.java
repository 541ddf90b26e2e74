/*
 * Decides whether a row's product id matches a pid filter, either by exact string match or, for
 * light rows with a comma list, by comparing the two as sets.
 */
package com.tuya.smart.uispecs.component.controller;

import android.text.TextUtils;

import java.util.HashMap;

public class PidUtils {
    public static final String COMMA = ",";


    // With a comma-separated list, every pid of the item must be in the list and the counts must match
    public static boolean isSmallPid(String pid, String pids, boolean isLight) {
        if (TextUtils.isEmpty(pids)) {
            // An empty filter accepts every product.
            return true;
        }
        if (isLight) {
            if (pids.contains(COMMA)) {
                String[] pidArray = pids.split(COMMA);
                HashMap pidMap = new HashMap();
                for (String pidItem : pidArray) {
                    pidMap.put(pidItem, pidItem);
                }

                String[] deestPidArray = pid.split(COMMA);
                HashMap deestPidMap = new HashMap();
                for (String deestPid : deestPidArray) {
                    if (!pidMap.containsKey(deestPid)) {
                        return false;
                    }
                    deestPidMap.put(deestPid, deestPid);
                }
                // Duplicates collapse, so the comparison is between sets. Filter "a,b" with pid
                // "b,a" gives true; pid "a" gives sizes 2 vs 1 and false; pid "a,a" also gives
                // false.
                if (pidMap.size() != deestPidMap.size()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                // Without a comma, only an exact match passes, so pid "a,b" against filter "a" is
                // false.
                return (pid.equals(pids));
            }
        } else {
            return (pid.equals(pids));
        }

    }
}

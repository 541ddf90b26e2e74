/*
 * Scans a list of upgrade entries for status 1: with any type, with type 0, or with type 2. A null
 * list is replaced by an empty one, so each check then returns false.
 */
package com.tuya.smart.bleota.utils;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;

import java.util.ArrayList;
import java.util.List;

public class OTAUpgradeUtils {

    public static boolean isHasUpgrade(List<BLEUpgradeBean> upgradeInfoList) {
        if (upgradeInfoList == null) {
            upgradeInfoList = new ArrayList<>();
        }
        for (BLEUpgradeBean upgradeInfo : upgradeInfoList) {
            int upgradeStatus = upgradeInfo.getUpgradeStatus();
            if (upgradeStatus == 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRemindUpgrade(List<BLEUpgradeBean> upgradeInfoList) {
        if (upgradeInfoList == null) {
            upgradeInfoList = new ArrayList<>();
        }
        // If the list holds status-1 entries of both type 2 and type 0, this returns false,
        // because the type-2 match takes precedence.
        if (isForceUpgrade(upgradeInfoList)) {
            return false;
        }
        for (BLEUpgradeBean upgradeInfo : upgradeInfoList) {
            int upgradeType = upgradeInfo.getUpgradeType();
            int upgradeStatus = upgradeInfo.getUpgradeStatus();
            if (upgradeType == 0 && upgradeStatus == 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean isForceUpgrade(List<BLEUpgradeBean> upgradeInfoList) {
        if (upgradeInfoList == null) {
            upgradeInfoList = new ArrayList<>();
        }
        for (BLEUpgradeBean upgradeInfo : upgradeInfoList) {
            int upgradeType = upgradeInfo.getUpgradeType();
            int upgradeStatus = upgradeInfo.getUpgradeStatus();
            // Stops at the first matching entry, so the order of entries does not change the
            // result.
            if (upgradeType == 2 && upgradeStatus == 1) {
                return true;
            }
        }
        return false;
    }
}

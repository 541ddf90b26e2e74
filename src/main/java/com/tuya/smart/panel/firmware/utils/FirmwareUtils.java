/*
 * Scans a device's firmware module list and answers whether any module has a given upgrade status.
 * Callers use this to tell whether there is a new version, an upgrade running, a sleeping device
 * to wake, or a forced upgrade. A null list or null entries count as no match.
 */
package com.tuya.smart.panel.firmware.utils;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * Reads the state of a device's firmware modules: upgradeStatus 1 has a new version, 2 is
 * upgrading, 5 waits for the device to wake; upgradeType 2 forces the upgrade.
 */
public class FirmwareUtils {

    public static boolean hasHardwareUpdateByList(List<UpgradeInfoBean> list) {
        return hasStatus(list, 1);
    }

    public static boolean isHardwareUpdatingByList(List<UpgradeInfoBean> list) {
        return hasStatus(list, 2);
    }

    public static boolean hasHardwareWaitForWaking(List<UpgradeInfoBean> list) {
        return hasStatus(list, 5);
    }

    public static boolean isHardwareForceByList(List<UpgradeInfoBean> list) {
        if (list == null) {
            return false;
        }
        for (UpgradeInfoBean bean : list) {
            // A module counts as forced only when both hold: it is of upgradeType 2 and its new
            // version is still waiting (status 1). A forced module that is already upgrading does
            // not count.
            if (bean != null && bean.getUpgradeType() == 2 && bean.getUpgradeStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasStatus(List<UpgradeInfoBean> list, int status) {
        if (list == null) {
            return false;
        }
        for (UpgradeInfoBean bean : list) {
            if (bean != null && bean.getUpgradeStatus() == status) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Reduces a list of firmware upgrade records to one check status.
 */
package com.tuya.smart.panel.newota.utils;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.panel.ota.enums.OTACheckStatusEnum;

import java.util.List;

public class OTACheckUtils {
    public static OTACheckStatusEnum getOTACheck(List<UpgradeInfoBean> upgradeInfoBeans) {
        // The first non-null record with status 2, 1 or 5 decides the result, and records with
        // other statuses are skipped. For example, [0, 1] gives READY and an empty list gives
        // NO_NEW_VERSION. The list itself must not be null, since the loop dereferences it.
        for (UpgradeInfoBean bean : upgradeInfoBeans) {
            if (bean == null) {
                // A null record reached before any match ends the scan with null rather than a
                // status.
                return null;
            }
            int upgradeStatus = bean.getUpgradeStatus();
            if (upgradeStatus == 2) {
                return OTACheckStatusEnum.UPDATING;
            }

            if (upgradeStatus == 1) {
                return OTACheckStatusEnum.READY;
            }

            if (upgradeStatus == 5) {
                return OTACheckStatusEnum.WAIT_FOR_WAKING;
            }

        }
        return OTACheckStatusEnum.NO_NEW_VERSION;
    }
}

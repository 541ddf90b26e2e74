/*
 * String tests on dp codes that keep switch-type entries.
 */
package com.tuya.smart.panel.base.domain.utils;

import android.text.TextUtils;

import com.tuya.smart.panel.base.bean.DpPowerBean;

import java.util.List;

public class FilterDpUtils {

    public static List<DpPowerBean> filterDp(List<DpPowerBean> dpPowerList)
    {
        // Mutates and returns the given list: it drops entries whose code is non-empty and lacks
        // the switch prefix, and keeps blank codes and, unlike isSwitchDp, switch_all.
        if (dpPowerList != null && dpPowerList.size() > 0) {
            for (int i = 0; i < dpPowerList.size(); i++) {
                String dpName = dpPowerList.get(i).getDpCode();
                if (!TextUtils.isEmpty(dpName) && !dpName.startsWith("switch")) {
                    dpPowerList.remove(i);
                    // the next element has shifted into index i
                    i--;
                }
            }
        }
        return dpPowerList;
    }


    public static boolean isSwitchDp(String dpName) {
        // dpName must be non-null. For example, switch_2 passes, while switch_all and light fail.
        if (dpName.startsWith("switch") && !TextUtils.equals(dpName, "switch_all")) {
            return true;
        }
        return false;
    }

}

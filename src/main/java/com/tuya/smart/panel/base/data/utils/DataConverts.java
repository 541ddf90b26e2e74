/*
 * Maps between the lighting SDK's dp-info beans and the panel's DpPowerBean, field by field, in
 * both directions; the reverse direction packs each bean into its own DevDpInfo.
 */
package com.tuya.smart.panel.base.data.utils;

import android.text.TextUtils;

import com.tuya.smart.interior.device.bean.DpPower;
import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.lighting.sdk.bean.DpInfo;
import com.tuya.smart.panel.base.bean.DpPowerBean;

import java.util.ArrayList;
import java.util.List;

public class DataConverts {
    /**
     * A null dpInfo yields an empty bean rather than null, so callers never need a null check on
     * the result.
     */
    public static DpPowerBean dataDpInfo2DomainDpPower(DpInfo dpInfo) {
        DpPowerBean dpPowerBean = new DpPowerBean();
        if (dpInfo != null) {
            dpPowerBean.setDevId(dpInfo.getDevId());
            dpPowerBean.setDpName(dpInfo.getDpName());
            dpPowerBean.setDpCode(dpInfo.getDpCode());
            dpPowerBean.setDpPower(dpInfo.getPower());
        }
        return dpPowerBean;
    }


    public static List<DevDpInfo> domainDpPowerList2DpInfoList(List<DpPowerBean> dpPowerList) {
        List<DevDpInfo> list = new ArrayList<>();
        // Null or empty input gives an empty list; each bean becomes its own DevDpInfo with a
        // one-element DpPower list, so two beans for one device yield two entries.
        if (dpPowerList != null && dpPowerList.size() > 0) {
            for (DpPowerBean dpPowerBean : dpPowerList) {
                DevDpInfo devDpInfo = new DevDpInfo();
                devDpInfo.setDevId(dpPowerBean.getDevId());
                List<DpPower> dpPowers = new ArrayList<>();
                DpPower dpPower = new DpPower();
                // A null or empty power is sent as "0", which covers the blank powers the schema
                // fallback sets.
                dpPower.setPower(TextUtils.isEmpty(dpPowerBean.getDpPower()) ? "0" : dpPowerBean.getDpPower());
                dpPower.setDpCode(dpPowerBean.getDpCode());
                dpPowers.add(dpPower);
                devDpInfo.setDpPowers(dpPowers);
                list.add(devDpInfo);
            }
        }
        return list;
    }
}

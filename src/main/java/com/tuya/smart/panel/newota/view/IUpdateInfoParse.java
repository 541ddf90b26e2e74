package com.tuya.smart.panel.newota.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * Receives the firmware information of a device's modules, or why it could not be read.
 */
public interface IUpdateInfoParse {

    void onReceivedInfo(List<UpgradeInfoBean> upgradeInfoBeans);

    void onError(String code, String error);
}

/*
 * Runs OTA for NB devices on top of the normal presenter, adding a local status TASK_PUBLISHED (5)
 * that counts alongside statuses 1 and 2 as an upgrade in progress. otaStart refreshes OTA info
 * when no list is loaded and the product capability is 8, then redraws the upgrading UI. The
 * overridden counters, version lookup, type lookup and tip text all scan upgradeInfoBeanList by
 * status.
 */
package com.tuya.smart.panel.newota.presenter;

import android.content.Context;

import com.tuya.ota.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;

import java.util.List;

public class NBDeviceOTAPresenter extends OTANormalPresenter {
    private static final String TAG = "NBDeviceOTAPresenter";

    /**
     * Status values beyond those reported per entry; TASK_PUBLISHED marks an entry whose upgrade
     * task has been sent, set by updateStatus.
     */
    public static final int TASK_PUBLISHED = 5;
    public static final int TASK_DOWNLOADED = 6;

    public NBDeviceOTAPresenter(Context context, String devId, IOtaUpdateView iView) {
        super(context, devId, iView);
    }


    @Override
    public void otaStart(int type, String devId, Object paras) {
        super.otaStart(type, devId, paras);
        // Re-fetches OTA info only when no list is loaded and the product capability equals 8; the
        // UI refresh below runs in every case.
        if ((upgradeInfoBeanList == null || upgradeInfoBeanList.size() <= 0)
                && TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId).getProductBean().getCapability() == 8) {
            checkOTAInfo();
        }
        updatingUI(upgradeInfoBeanList);
    }

    @Override
    public void onStatusChanged(int status, int otaType, String devId, Object paras) {
        super.onStatusChanged(status, otaType, devId, paras);
    }

    private void updateStatus(List<UpgradeInfoBean> upgradeInfoBeans) {
        // Rewrites only the first entry at status 1, changing the bean in place.
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            if (upgradeInfoBean.getUpgradeStatus() == 1) {
                //升级中的设备改为任务下发阶段
                upgradeInfoBean.setUpgradeStatus(TASK_PUBLISHED);
                break;
            }
        }
    }


    @Override
    public void updatingUI(List<UpgradeInfoBean> size) {
        super.updatingUI(size);
    }


    //如果任务下发中，兼融下
    protected int getNeedUpdateNum(List<UpgradeInfoBean> upgradeInfoBeans) {
        // Counts entries at status 1, 2 or 5; e.g. statuses [2,5,0] give 2.
        int needUpgradeSize = 0;
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            if (upgradeInfoBean.getUpgradeStatus() == 2
                    || upgradeInfoBean.getUpgradeStatus() == 1
                    || upgradeInfoBean.getUpgradeStatus() == TASK_PUBLISHED) {
                needUpgradeSize++;
            }
        }
        return needUpgradeSize;
    }

    protected String getSingleVerion() {
        // Null when no entry is at status 1, 2 or 5; otherwise the version of the first match.
        String singleVer = null;
        //因为升级中的同时会有下载中的状态，所以下载中的版本号也要一起
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            if (upgradeInfoBean.getUpgradeStatus() == 1
                    || upgradeInfoBean.getUpgradeStatus() == 2
                    || upgradeInfoBean.getUpgradeStatus() == TASK_PUBLISHED) {
                singleVer = upgradeInfoBean.getVersion();
                break;
            }
        }
        return singleVer;

    }


    @Override
    protected int getUpdatingType() {
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            // Only status 2 counts here; the first match's type is returned, else -1.
            if (upgradeInfoBean.getUpgradeStatus() == 2) {
                return upgradeInfoBean.getType();
            }
        }
        return -1;
    }

    @Override
    protected String getUpdateTips(int needUpdateNum, List<UpgradeInfoBean> upgradeInfoBeanList) {
        StringBuilder stringBuilder = new StringBuilder();
        // For each entry at status 1 or 2, appends type description, new-version label and a
        // colon, then "V" and the version only when more than one entry needs updating, then a
        // newline, the description and another newline.
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            if (upgradeInfoBean.getUpgradeStatus() == 1
                    || upgradeInfoBean.getUpgradeStatus() == 2
            ) {
                stringBuilder.append(upgradeInfoBean.getTypeDesc());
                stringBuilder.append(mContext.getString(R.string.ota_new_version));
                stringBuilder.append(":");
                if (needUpdateNum > 1) {
                    stringBuilder.append("V");
                    stringBuilder.append(upgradeInfoBean.getVersion());
                }
                stringBuilder.append("\n");
                stringBuilder.append(upgradeInfoBean.getDesc());
                stringBuilder.append("\n");

            }
        }
        return stringBuilder.toString();

    }

    @Deprecated
    public void updateNBDeviceUI(List<UpgradeInfoBean> upgradeInfoBeans) {
        L.d(TAG, "updateNBDeviceUI");
        // Status 2 sets progress 95, OTA status 1 and the downloading text; TASK_PUBLISHED sets
        // 30, status 4 and the upgrading text. The loop does not break, so the last matching entry
        // decides what is shown.
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            if (upgradeInfoBean.getUpgradeStatus() == 2) {
                currentProgress = 95;
                iView.setCurrentProgress(95);
                iView.setOTAStatus(1);
                iView.setDescription(upgradeInfoBean.getDownloadingDesc());

            } else if (upgradeInfoBean.getUpgradeStatus() == TASK_PUBLISHED) {
                //任务下发,显示升级进度
                currentProgress = 30;
                iView.setCurrentProgress(30);
                iView.setOTAStatus(4);
                iView.setDescription(upgradeInfoBean.getUpgradingDesc());
            }
        }
    }


}

package com.tuya.smart.camera.base.ota;

import android.content.Context;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.utils.event.CameraEventSender;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;

import java.util.List;

/**
 * A camera panel's firmware check: asks the cloud for the camera's firmware and tells the panel of
 * an upgrade that the camera can take (a FIRMWARE_UPGRADE notification holding its
 * UpgradeInfoBean, or none).
 */
public class OTAManagerUtils {

    private static final int STATUS_UPGRADE_AVAILABLE = 1;

    public static void checkUpgradeFirmware(Context context, final String devId) {
        TuyaHomeSdk.newOTAInstance(devId).getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                UpgradeInfoBean upgrade = null;
                if (upgradeInfoBeans != null) {
                    for (UpgradeInfoBean bean : upgradeInfoBeans) {
                        if (bean.getUpgradeStatus() == STATUS_UPGRADE_AVAILABLE) {
                            upgrade = bean;
                            break;
                        }
                    }
                }
                CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                        CameraNotifyModel.SUB_ACTION.REQUEST_STATUS, upgrade, 0);
            }

            @Override
            public void onFailure(String code, String error) {
            }
        });
    }
}

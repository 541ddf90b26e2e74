/*
 * Asks the home SDK's OTA instance for the camera's firmware info, keeps the modules with an
 * upgrade waiting, and announces them as a FIRMWARE_UPGRADE event. The async callback refills a
 * shared list that getAllUpGradeInfo reads.
 */
package com.tuya.smart.camera.devicecontrol.ota;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.utils.event.CameraEventSender;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's firmware upgrades through the home SDK's OTA instance: the modules whose upgrade
 * status is 1 (a newer version waits).
 */
public class IPCOTAManager implements IIPCOTAManager {

    private static final int STATUS_UPGRADE_AVAILABLE = 1;

    private final String mDevId;
    private final int mHashCode;
    private final List<CameraUpgradeInfoBean> mUpgradeInfo = new ArrayList<>();

    public IPCOTAManager(String devId, Object owner) {
        mDevId = devId;
        // Identity hash of the owner, not its hashCode(), attached to every event this manager
        // sends; managers for the same owner object share it.
        mHashCode = System.identityHashCode(owner);
    }

    @Override
    public void checkFirmwareVersionUpdate() {
        TuyaHomeSdk.newOTAInstance(mDevId).getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                // Cleared first so a null list or a result with no waiting upgrade leaves the list
                // empty, not stale; a failure leaves it untouched.
                mUpgradeInfo.clear();
                if (upgradeInfoBeans != null) {
                    for (UpgradeInfoBean bean : upgradeInfoBeans) {
                        if (bean.getUpgradeStatus() == STATUS_UPGRADE_AVAILABLE) {
                            // A JSON round trip copies the SDK bean's properties into the
                            // CameraUpgradeInfoBean subclass.
                            mUpgradeInfo.add(JSON.parseObject(JSON.toJSONString(bean), CameraUpgradeInfoBean.class));
                        }
                    }
                }
                // The event gets a copy, so later refills don't change what listeners received.
                CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                        CameraNotifyModel.SUB_ACTION.REQUEST_STATUS, new ArrayList<>(mUpgradeInfo), mHashCode);
            }

            @Override
            public void onFailure(String code, String error) {
                CameraEventSender.sendFailEvent(mDevId, CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                        CameraNotifyModel.SUB_ACTION.REQUEST_STATUS, code, error, mHashCode);
            }
        });
    }

    @Override
    public List<CameraUpgradeInfoBean> getAllUpGradeInfo() {
        // Returns the live list, not a copy; a later successful check clears and refills it in
        // place.
        return mUpgradeInfo;
    }
}

/*
 * Ties the camera data point coded "onvif_switch" to the ON_VIF notify action by returning fixed
 * constants from the base operator's getters.
 */
package com.tuya.smart.camera.devicecontrol.operate.dp;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class DpOnvifSwitch extends BaseDpOperator {
    public static final String ID = "";
    public static final String CODE = "onvif_switch";
    /**
     * The device bean goes straight to the base class, and this class keeps no state of its own.
     */
    public DpOnvifSwitch(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    public String getDpCode() {
        return CODE;
    }

    @Override
    public CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ON_VIF;
    }

}

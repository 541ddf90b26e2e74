/*
 * Ties the camera data point coded "onvif_change_pwd" to the ON_VIF_CHANGE_PWD notify action by
 * returning fixed constants from the base operator's getters.
 */
package com.tuya.smart.camera.devicecontrol.operate.dp;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class DpOnvifChangePwd extends BaseDpOperator {
    public static final String ID = "";
    public static final String CODE = "onvif_change_pwd";
    public DpOnvifChangePwd(CameraDeviceBean cameraDeviceBean) {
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

    /**
     * Each call returns the same action, so every instance reports under ON_VIF_CHANGE_PWD
     * whatever device bean it was built with.
     */
    @Override
    public CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ON_VIF_CHANGE_PWD;
    }

}

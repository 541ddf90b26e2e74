package com.tuya.smart.camera.utils.event;

import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * Posts camera notifications on the SDK event bus; hashCode names the object that asked for the
 * operation, so that its page can tell its own results from other pages'.
 */
public class CameraEventSender {

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, int hashCode) {
        sendSuccessEvent(devId, action, subAction, null, hashCode);
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, Object obj, int hashCode) {
        CameraNotifyModel model = new CameraNotifyModel(devId, action, subAction, CameraNotifyModel.STATUS_SUCCESS, hashCode);
        model.setObj(obj);
        TuyaSdk.getEventBus().post(model);
    }

    public static void sendFailEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction,
                                     String errorCode, String errorMsg, int hashCode) {
        CameraNotifyModel model = new CameraNotifyModel(devId, action, subAction, CameraNotifyModel.STATUS_FAIL, hashCode);
        model.setErrorCode(errorCode);
        model.setErrorMsg(errorMsg);
        model.setObj(errorMsg);
        TuyaSdk.getEventBus().post(model);
    }
}

/*
 * Requests an ONVIF password change and turns the camera's reply into handler messages. changePwd
 * sends the map through mMQTTCamera. The reply arrives later in onEventMainThread, which skips
 * notifications tagged for other instances. It then posts MSG_ONVIF_CHANGE_PWD_SUCC or
 * MSG_ONVIF_CHANGE_PWD_FAIL to mHandler.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.Map;

public class CameraOnvifChangePwdModel extends BasePanelMoreModel implements ICameraOnvifChangePwdModel {

    public static final int MSG_ONVIF_CHANGE_PWD_SUCC = 1;
    public static final int MSG_ONVIF_CHANGE_PWD_FAIL = 2;

    public CameraOnvifChangePwdModel(Context context, String deviceUuid, SafeHandler handler) {
        super(context, deviceUuid, handler);
    }

    @Override
    public void changePwd(Map<String, String> dps) {
        // The dps map is passed on as given.
        mMQTTCamera.onvifChangePwd(dps);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // Only notifications whose hash code equals this object's identity hash are handled, so
        // replies meant for another model instance are skipped.
        if (cameraNotifyModel.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        switch (cameraNotifyModel.getAction()) {
            case ON_VIF_CHANGE_PWD:
                if (cameraNotifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                    try {
                        // On success the payload is parsed as a JSON string. For example,
                        // {"res":"ok"} posts the success code, while {"res":"failed","errcode":3}
                        // posts the failure code with obj set to 3.
                        JSONObject contrastInfo = JSON.parseObject((String) cameraNotifyModel.getObj());
                        if (contrastInfo != null) {
                            String result = (String) contrastInfo.get("res");
                            // Any other or missing res value posts nothing.
                            if ("ok".equals(result)) {
                                mHandler.sendEmptyMessage(MSG_ONVIF_CHANGE_PWD_SUCC);
                            } else if ("failed".equals(result)) {
                                // Unboxing throws if errcode is absent or not an Integer. The
                                // catch below swallows that, so no message is sent.
                                int errcode = (Integer) contrastInfo.get("errcode");
                                Message message = new Message();
                                message.what = MSG_ONVIF_CHANGE_PWD_FAIL;
                                message.obj = errcode;
                                mHandler.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        // malformed responses are ignored
                    }
                } else {
                    // A non-success status reports the error text as obj, so a receiver of
                    // MSG_ONVIF_CHANGE_PWD_FAIL may get either an Integer or a String.
                    String errorMsg = cameraNotifyModel.getErrorMsg();
                    Message message = new Message();
                    message.what = MSG_ONVIF_CHANGE_PWD_FAIL;
                    message.obj = errorMsg;
                    mHandler.sendMessage(message);
                }
                break;
        }
    }

}

/*
 * Registers this device with the Tuya personal-center push service under the type "tuya", using a
 * token built from the current user id and device id. On success it attaches the shared callback
 * as push listener for that token. The callback reports each received push bean to StatService and
 * then hands it to PushCenterService for parsing. Plugins and services are looked up at call time,
 * and a null one skips the step that needs it.
 */
package com.tuya.smart.push.tuya_push;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.interior.api.ITuyaPersonalCenterPlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.TuyaPushBean;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

class TuyaPushManager {
    private static final String TAG = TuyaPushManager.class.getSimpleName();

    //tuya push token must be "mb/tuyaid/identify".
    private static final String PREFIX_MB = "mb/";

    /**
     * This one instance is shared by every listener registration. onSuccess runs the statistics
     * report and the parse independently, so a missing StatService does not stop parsing.
     */
    static ITuyaDataCallback<TuyaPushBean> callback = new ITuyaDataCallback<TuyaPushBean>() {
        public void onSuccess(TuyaPushBean tuyaPushBean) {
            L.i(TAG, "registerTuyaPushListener success");
            StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
            if (null != statService && null != tuyaPushBean) {
                Map<String, String> params = new HashMap<String, String>(2);
                params.put("msgId", tuyaPushBean.getMsgId());
                params.put("t", tuyaPushBean.getT());
                statService.event("59380e480d54a067e1a164ea90f45d37", params);
            }

            PushCenterService smartPushService = (PushCenterService) MicroServiceManager.getInstance().findServiceByInterface(PushCenterService.class.getName());
            if (smartPushService != null && tuyaPushBean != null) {
                smartPushService.parseTuyaPushBean(tuyaPushBean);
            }
        }

        public void onError(String s, String s1) {
            L.i(TAG, "registerTuyaPushListener onError");
        }
    };

    /**
     * The token is built first. Listener registration happens only inside registerDevice's success
     * callback, so it is never attempted for a token whose device registration failed.
     */
    public static void registerTuyaPush() {
        final String pushToken = tuyaPushTokenGenetor();
        if (TextUtils.isEmpty(pushToken)) {
            return;
        }
        final ITuyaPersonalCenterPlugin personalCenter = PluginManager.service(ITuyaPersonalCenterPlugin.class);
        if (personalCenter != null) {
            personalCenter.getPushInstance().registerDevice(pushToken, "tuya", new IResultCallback() {
                public void onError(String code, String error) {
                    L.e(TAG, "registerDevice error: " + code + "   " + error);
                }

                public void onSuccess() {
                    L.i(TAG, "registerDevice success");
                    personalCenter.getPushInstance().registerTuyaPushListener(pushToken, callback);
                }
            });
        }
    }

    /**
     * Returns "mb/<uid>/<deviceId>". For example, uid "u1" and device id "d9" give "mb/u1/d9";
     * with no logged-in user the uid is empty, giving "mb//d9".
     */
    private static String tuyaPushTokenGenetor() {
        String deviceID = PhoneUtil.getDeviceID(TuyaSmartNetWork.mAppContext);

        String uid = null;
        ITuyaUserPlugin userPlugin = PluginManager.service(ITuyaUserPlugin.class);
        if (userPlugin != null) {
            User user = userPlugin.getUserInstance().getUser();
            if (user != null) {
                uid = user.getUid();
            } else {
                uid = "";
            }
        }

        String pushToken = PREFIX_MB + uid + "/" + deviceID;
        L.i(TAG, "Genetor pushtoken: " + pushToken);
        return pushToken;
    }

    /**
     * Makes no unregister call to the push service; its only action is the call to L.
     */
    public static void unRegisterTuyaPush() {
        L.i(TAG, "unRegisterTuyaPush");
    }

}

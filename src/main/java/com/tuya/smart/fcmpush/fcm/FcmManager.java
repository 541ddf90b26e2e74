/*
 * Handles Firebase Cloud Messaging for push. Incoming message data is turned into JSON, its "link"
 * value is parsed into a PushBean, and the bean is forwarded to the push center service tagged
 * "fcm". getFCMToken fetches the instance token asynchronously and registers it through the
 * personal-center plugin. removeFCMToken deletes the instance ID on an IO thread, and does so only
 * when Google Play services are available.
 */
package com.tuya.smart.fcmpush.fcm;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.SmartInitializer;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.fcmpush.utils.GoogleServiceUtils;
import com.tuya.smart.interior.api.ITuyaPersonalCenterPlugin;
import com.tuya.smart.push.api.CheckPackageExistUtils;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmManager {
    public static final String TAG = "Push-FcmManager";
    private static FcmManager mFcmManger;

    /**
     * The single instance is created lazily, and the synchronized method keeps two first callers
     * from each building one.
     */
    public static synchronized FcmManager getInstance() {
        if (mFcmManger == null) {
            mFcmManger = new FcmManager();
        }
        return mFcmManger;
    }

    protected String mSenderId;

    /**
     * 收到消息fcm的消息
     */
    public void onReceive(PushModel fcmPushModel) {

        if (null == fcmPushModel) {
            return;
        }

        L.d(TAG, "push data--->" + fcmPushModel.getData());

        // The message data map is copied into JSON, so reading "link" goes through
        // JSONObject.getString, which throws when the key is missing.
        JSONObject jsonObject = getJsonObject(fcmPushModel.getData());
        L.d(TAG, "push jsonObject--->" + jsonObject);

        String ct = null;
        if(jsonObject != null) {
            try {
                ct = jsonObject.getString("link");
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing or unreadable link is reported with error code 110003, and ct stays
                // null, which is still passed on to parseMessage.
                PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110003.getErrorCode() , e.getMessage(), null);
            }
        }

        PushBean bean = PushUtil.parseMessage(ct);
        if (bean != null) {
            if (SmartInitializer.isDebug) {
                // In debug builds the content is prefixed with "fcm " so the message shows which
                // channel delivered it.
                bean.setCt("fcm " + bean.getCt());
            }
            PushCenterService pushCenterService = (PushCenterService) MicroServiceManager
                    .getInstance().findServiceByInterface(PushCenterService.class
                            .getName());
            if (pushCenterService != null) {
                // "fcm" names the delivering channel for the push center; if the service is not
                // registered, the message is dropped silently.
                pushCenterService.onPostData(bean, "fcm");
            }

        }
    }

    /**
     * 拿到fcm的token。用来传递到自己服务器上
     */
    public void getFCMToken() {


        // Without a configured sender ID, no token is requested at all.
        if (CheckPackageExistUtils.senderIdEmpty()) {
            return;
        }

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {

            @Override public void onComplete(Task<InstanceIdResult> task) {
                // Both failure paths, an unsuccessful task or a null result, leave the token
                // empty, and the emptiness check below then skips registration.
                String taskToken ;
                if (task.isSuccessful()) {
                    if (task.getResult() != null) {
                        taskToken = task.getResult().getToken();
                        L.d(TAG,"taskToken: " + taskToken);
                    } else {
                        taskToken = "";
                        L.e(TAG,"task.getResult() is null");
                    }
                } else {
                    taskToken = "";
                    L.e(TAG,"task is not successful: " + task.getException());
                }
                L.d(TAG, "fcm token: " + taskToken);
                if (!TextUtils.isEmpty(taskToken)) {

                    //通过二方库回调把token传递给宿主。然后注册
                    ITuyaPersonalCenterPlugin plugin = PluginManager.service(ITuyaPersonalCenterPlugin.class);
                    if (plugin != null) {
                        // The token is registered under the "fcm" channel, and the outcome is only
                        // logged, with no retry on error.
                        plugin.getPushInstance().registerDevice(taskToken, "fcm", new IResultCallback() {
                            @Override public void onError(String code, String error) {
                                L.e(TAG, "register device failed" + code);
                            }

                            @Override public void onSuccess() {
                                L.i(TAG, "register device success");
                            }
                        });
                    }

                } else {
                    L.e(TAG, "FCMManager token is empty !");
                }
            }
        });
    }

    /**
     * 移除fcm的token
     */
    public void removeFCMToken() {

        if (!GoogleServiceUtils.checkPlayServices(MicroContext.getApplication())) {
            return;
        }

        // deleteInstanceId blocks while it talks to Firebase, so it runs on the IO scheduler
        // instead of the caller's thread.
        ThreadEnv.io().execute(new Runnable() {
            @Override public void run() {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (Exception e) {
                    L.e(TAG, e.getMessage());
                    Map<String, String> exceptionMap = new HashMap<>(1);
                    PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110004.getErrorCode() , e.getMessage(), exceptionMap);
                }
            }
        });
    }

    /**
     * Returns null for a null map. Otherwise each entry is copied as a key/value pair, and any
     * entry that JSONObject.put rejects is reported with code 110005 and left out, while the rest
     * are still copied.
     */
    public static JSONObject getJsonObject(Map data) {
        if(data == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        Set<String> keySet = data.keySet();

        for (String key : keySet) {
            try {
                jsonObject.put(key, data.get(key));
            } catch (JSONException e) {
                L.e(TAG, e.getMessage());
                Map<String, String> exceptionMap = new HashMap<>(1);
                PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110005.getErrorCode() , e.getMessage(), exceptionMap);
            }
        }

        return jsonObject;
    }

}

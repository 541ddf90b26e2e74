/*
 * Registers the app with the Heytap (OPPO) push service through a lazily created singleton and
 * handles all results in one callback object. On a successful registration, the returned
 * registration id is sent to the personal-center plugin's push instance under the type "oppo". If
 * registration fails, or sending the id fails, the code falls back to the Umeng and XG channels.
 * Each of those is used only when its package is present and its key is set. The status callbacks
 * only log, and any nonzero code or status counts as an error.
 */
package com.tuya.smart.push.oppo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.interior.api.ITuyaPersonalCenterPlugin;
import com.tuya.smart.push.api.CheckPackageExistUtils;
import com.tuya.smart.push.api.RegisterChannels;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.test.service.oppo_push.R;

public class OppoManager {
    private static final String TAG = "PUSH-OppoManager";
    private static final String PUSH_OPPO_ALIAS_ID = "push_oppo_alias_id";
    private static OppoManager oppoManager;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized OppoManager getInstance() {
        if (oppoManager == null) {
            oppoManager = new OppoManager();
        }
        return oppoManager;
    }

    /**
     * Registers with Heytap using the key and secret from resources, and the outcome is reported
     * to mPushCallback.
     */
    public void checkOppoChannelIsOk(Context context) {
        String appId = context.getString(R.string.oppo_app_id);
        String appKey = context.getString(R.string.oppo_app_key);
        String appSecret = context.getString(R.string.oppo_app_secret);
        HeytapPushManager.register(context, appKey, appSecret, mPushCallback);
    }

    /**
     * Umeng and XG are checked independently, so both are registered when both have a key and a
     * package.
     */
    private void initChinaOtherChannel() {
        boolean existUmeng = CheckPackageExistUtils.umengPackageExist();
        boolean existXG = CheckPackageExistUtils.xgPackageExist();
        if (!CheckPackageExistUtils.umengKeyEmpty() && existUmeng) {
            L.i(TAG, "------------Downgrade select umeng ---------");
            RegisterChannels.registUmeng();
        }
        if (!CheckPackageExistUtils.xgKeyEmpty() && existXG) {
            L.i(TAG, "------------Downgrade select xg ---------");
            RegisterChannels.registXG();
        }

    }

    /**
     * Uses the same conditions as initChinaOtherChannel, so it unregisters exactly the channels
     * that method would register.
     */
    private void unRegisterChinaOtherChannel() {
        boolean existUmeng = CheckPackageExistUtils.umengPackageExist();
        boolean existXG = CheckPackageExistUtils.xgPackageExist();
        if (!CheckPackageExistUtils.umengKeyEmpty() && existUmeng) {
            L.i(TAG, "------------Downgrade select unRegistUmeng ---------");
            RegisterChannels.unRegistUmeng();
        }
        if (!CheckPackageExistUtils.xgKeyEmpty() && existXG) {
            L.i(TAG, "------------Downgrade select unRegistXG ---------");
            RegisterChannels.unRegistXG();
        }
    }

    private ICallBackResultService mPushCallback = new ICallBackResultService() {

        @Override
        public void onRegister(int code, String msg) {
            // Code 0 means success, and in that case msg carries the registration id rather than a
            // message.
            if (code == 0) {
                L.d(TAG, "register success : registerId:" + msg);
                registerAilasToTuya(msg);
            } else {
                L.d(TAG, "register fail : code= " + code + ",  msg= " + msg);
                //注册失败，降级到其他通道
                initChinaOtherChannel();
            }
        }

        @Override
        public void onUnRegister(int code) {
            if (code == 0) {
                L.d(TAG, "onUnRegister success, ucode=" + code);
            } else {
                L.d(TAG, "onUnRegister fail : code= " + code);
            }
        }

        @Override
        public void onSetPushTime(int code, String result) {
            L.d(TAG, "SetPushTime code=" + code + ",result:" + result);
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            // Both values must be 0 for the status to count as healthy. For example, code 0 with
            // status 1 is logged as an error.
            if (code != 0 || status != 0) {
                L.e(TAG, "Push status error! code=" + code + ",status=" + status);
            } else {
                L.d(TAG, "Push status ok! code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code != 0 || status != 0) {
                L.e(TAG, "onGetNotificationStatus fali code=" + code + ",status=" + status);
            } else {
                L.d(TAG, "onGetNotificationStatus success code=" + code + ",status=" + status);
            }
        }
    };


    /**
     * 上传oppo别名
     *
     * @param registerId 别名
     */
    private void registerAilasToTuya(String registerId) {

        // If the plugin service is unavailable, the id is not reported and no fallback runs.
        ITuyaPersonalCenterPlugin plugin = PluginManager.service(ITuyaPersonalCenterPlugin.class);
        if (plugin != null) {
            plugin.getPushInstance().registerDevice(registerId, "oppo", new IResultCallback() {
                @Override
                public void onSuccess() {
                    L.d(TAG, "------ register device to tuya success --");
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e(TAG, "register device failed" + errorCode + "   " + errorMessage);
                    //注册失败，降级处理
                    L.e(TAG, "registerDevice error, use other channel");
                    // This runs after a successful Heytap registration, so Heytap stays registered
                    // alongside whichever fallback channels are added.
                    initChinaOtherChannel();

                }
            });
        }

    }


    /**
     * Stores the value under PUSH_OPPO_ALIAS_ID, and getVivoAliasId reads the same key back.
     */
    private void saveVivoAliasId(String aliasId) {
        PreferencesUtil.set(PUSH_OPPO_ALIAS_ID, aliasId);
    }

    private String getVivoAliasId() {
        return PreferencesUtil.getString(PUSH_OPPO_ALIAS_ID);
    }


    /**
     * 反注册
     */
    public void unRegister(Context context) {
        // The context argument is not passed on, because the Heytap call takes none.
        HeytapPushManager.unRegister();
    }

    private static void createNotificationChannel(String id, String name, int importance, String uri) {
        // A null or empty id skips channel creation entirely.
        if (!TextUtils.isEmpty(id)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel, but only on API 26+ because
                // the NotificationChannel class is new and not in the support library
                NotificationChannel channel = new NotificationChannel(id, name, importance);
                // The uri string is parsed as given and used as the channel sound with the default
                // notification audio attributes.
                channel.setSound(Uri.parse(uri), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                // The pattern alternates off and on durations in milliseconds: wait 300, vibrate
                // 1000, wait 300, vibrate 1000.
                channel.setVibrationPattern(new long[]{300, 1000, 300, 1000});
                channel.canBypassDnd();
                channel.setBypassDnd(true);                                //可设置绕过免打扰模式
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不可见

                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                NotificationManager notificationManager = (NotificationManager)
                        MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

}

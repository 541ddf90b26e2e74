/*
 * Chooses and registers the push channels for the app through a lazily created singleton, and
 * unregisters them all. initPush reads the push_factory string resource. For "typush", it picks
 * one channel name from the account region and the push packages present, then hands that name to
 * ChannelRegister. Otherwise it runs the older selection, which tries vivo, OPPO, Umeng/XG and
 * FCM. The older path records in global preferences whether FCM was chosen. unRegister clears that
 * flag, tears down every channel and drops the singleton, so the next getInstance call creates a
 * fresh one.
 */
package com.tuya.smart.push.pushmanager.manager;

import com.tuya.push.pushmanager.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.push.api.ChannelRegister;
import com.tuya.smart.push.api.CheckPackageExistUtils;
import com.tuya.smart.push.api.OppoService;
import com.tuya.smart.push.api.RegisterChannels;
import com.tuya.smart.push.api.VivoService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

public class PushHelper {
    private static final String TAG = "PUSH-PushHelper";
    private static PushHelper mPushHelper;

    private PushHelper() {

    }

    public static synchronized PushHelper getInstance() {
        if (mPushHelper == null) {
            mPushHelper = new PushHelper();
        }
        return mPushHelper;
    }

    public void initPush() {
        //初始化推送通道选择
        choosePushChannel();
    }

    private boolean isForeign() {
        return TuyaSdk.isForeginAccount();
    }

    private void choosePushChannel() {
        // Any value other than "typush" takes the older selection path.
        String PUSH_NOTIFICATION_FACTORY = MicroContext.getApplication().getString(R.string.push_factory);
        if ("typush".equals(PUSH_NOTIFICATION_FACTORY)) {
            boolean isForeign = isForeign();
            boolean fcm = CheckPackageExistUtils.fcmPackageExist();
            boolean existTuyaPush = CheckPackageExistUtils.tuyaPushPackageExist();
            String channel = selectChannelForTuyaPush(isForeign, existTuyaPush, fcm);
            ChannelRegister.registChannel(channel);
        } else {
            selectChannelForOldVersion();
        }
    }

    private String selectChannelForTuyaPush(boolean isForeign, boolean existTuyaPush, boolean fcm) {
        String channel;
        L.d(TAG, "isForeign: " + isForeign
                + " tuyaPushExist: " + existTuyaPush + " fcmExist: " + fcm);
        // Foreign accounts prefer FCM over the aggregation package, and domestic accounts prefer
        // the aggregation package over FCM. With neither present, the name is "NONE". For example,
        // a domestic account with both packages gets "TuyaPushAggregation".
        if (isForeign) {
            if (fcm) {
                channel = "fcm";
            } else if (existTuyaPush) {
                channel = "TuyaPushAggregation";
            } else {
                channel = "NONE";
            }
        } else {
            if (existTuyaPush) {
                channel = "TuyaPushAggregation";
            } else if (fcm) {
                channel = "fcm";
            } else {
                channel = "NONE";
            }
        }
        return channel;
    }

    private void selectChannelForOldVersion() {
        boolean isForeign = isForeign();
        L.i(TAG, "choosePushChannel isForeign: " + isForeign);

        // Stays false unless an FCM branch runs, and it is persisted at the end whichever branch
        // is taken.
        boolean isFcm = false;
        boolean existUmeng = CheckPackageExistUtils.umengPackageExist();
        boolean fcm = CheckPackageExistUtils.fcmPackageExist();
        boolean existXG = CheckPackageExistUtils.xgPackageExist();
        boolean existVivo = CheckPackageExistUtils.vivoPackageExist();
        boolean existOppo = CheckPackageExistUtils.oppoPackageExist();
        // Either lookup may return null, so each vendor branch checks for null before asking
        // whether the device supports that vendor's push.
        VivoService vivoService = (VivoService) MicroContext.getServiceManager().findServiceByInterface(VivoService.class.getName());
        OppoService oppoService = (OppoService) MicroContext.getServiceManager().findServiceByInterface(OppoService.class.getName());
        if (isForeign) {
            // For foreign accounts, FCM is used only when a sender id is configured and the FCM
            // package exists. Otherwise vendors are tried in the order vivo, then OPPO, then Umeng
            // and XG.
            if (CheckPackageExistUtils.senderIdEmpty() || !fcm) {
                // vivo needs its key, its package, the service and device support. If any
                // condition is missing, the check moves on to OPPO.
                if (!CheckPackageExistUtils.vivoKeyEmpty() && existVivo && null != vivoService && vivoService.isSupportVivoPush()) {
                    L.i(TAG, "------------ select vivo ---------");
                    RegisterChannels.registVivo();
                } else if (!CheckPackageExistUtils.oppoKeyEmpty() && existOppo && null != oppoService && oppoService.isSupportOppoPush()) {
                    L.i(TAG, "------------ select oppo ---------");
                    RegisterChannels.registOppo();
                } else {
                    // Umeng and XG are not exclusive, so both may be registered, and Umeng also
                    // turns on MQTT compensation.
                    if (!CheckPackageExistUtils.umengKeyEmpty() && existUmeng) {
                        L.i(TAG, "------------ select umeng ---------");
                        RegisterChannels.registUmeng();
                        RegisterChannels.registMqttCompensation();
                    }
                    if (!CheckPackageExistUtils.xgKeyEmpty() && existXG) {
                        L.i(TAG, "------------ select xg ---------");
                        RegisterChannels.registXG();
                    }
                }
            } else {
                L.i(TAG, "------------ select FCM ---------");
                RegisterChannels.registFCM();
                isFcm = true;
            }
        } else {//选择顺序 vivo -> oppo -> umeng -> xg
            // For domestic accounts, FCM wins outright only when the Umeng, vivo and XG packages
            // are all absent.
            if (fcm && !existUmeng && !existVivo && !existXG) {
                L.i(TAG, "------------ select FCM ---------");
                RegisterChannels.registFCM();
                isFcm = true;
            } else if (!CheckPackageExistUtils.umengKeyEmpty() || !CheckPackageExistUtils.xgKeyEmpty() || !CheckPackageExistUtils.vivoKeyEmpty() || !CheckPackageExistUtils.oppoKeyEmpty()) {
                if (!CheckPackageExistUtils.vivoKeyEmpty() && existVivo && null != vivoService && vivoService.isSupportVivoPush()) {
                    L.i(TAG, "------------ select vivo ---------");
                    RegisterChannels.registVivo();
                } else if (!CheckPackageExistUtils.oppoKeyEmpty() && existOppo && null != oppoService && oppoService.isSupportOppoPush()) {
                    L.i(TAG, "------------ select oppo ---------");
                    RegisterChannels.registOppo();
                } else {
                    if (!CheckPackageExistUtils.umengKeyEmpty() && existUmeng) {
                        L.i(TAG, "------------ select umeng ---------");
                        RegisterChannels.registUmeng();
                        RegisterChannels.registMqttCompensation();
                    }
                    if (!CheckPackageExistUtils.xgKeyEmpty() && existXG) {
                        L.i(TAG, "------------ select xg ---------");
                        RegisterChannels.registXG();
                    }
                }
            } else {
                // Reached only when all four vendor keys are empty. FCM then still needs a sender
                // id and its package, or no channel is registered.
                if (!CheckPackageExistUtils.senderIdEmpty() && fcm) {
                    L.i(TAG, "------------ select FCM ---------");
                    RegisterChannels.registFCM();
                    isFcm = true;
                }
            }

        }
        // unRegister reads this flag back, only to log it, before removing it.
        PreferencesGlobalUtil.set("push_chanel_select", isFcm);
    }

    public void unRegister() {
        boolean isFcm = PreferencesGlobalUtil.getBoolean("push_chanel_select");
        L.d(TAG, "isFcm----" + isFcm);
        // Every channel is unregistered, regardless of which one was chosen. If any call throws,
        // the calls after it are skipped, including the preference removal if it has not run yet.
        try {
            RegisterChannels.unRegistFCM();
            RegisterChannels.unRegistUmeng();
            RegisterChannels.unRegistXG();
            RegisterChannels.unRegistVivo();
            RegisterChannels.unRegistMqttCompensation();
            RegisterChannels.unRegistOppo();
            PreferencesGlobalUtil.remove("push_chanel_select");
            RegisterChannels.unRegistHuaweiPush();
            RegisterChannels.unRegistMiPush();
            RegisterChannels.unRegistTuyaPush();
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
        // Cleared outside the try, so the singleton is dropped even when unregistering a channel
        // fails.
        mPushHelper = null;
    }

}

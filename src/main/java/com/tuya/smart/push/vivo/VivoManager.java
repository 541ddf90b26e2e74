/*
 * Starts the vivo push client, binds its registration id as an alias, and registers that alias
 * with the Tuya personal-center push service under the type "vivo". The steps are chained through
 * asynchronous listeners: a successful turnOnPush leads to bindAlias, and a successful bind stores
 * the alias in preferences and registers it with Tuya. A failed turnOnPush or a failed Tuya
 * registration falls back to the other configured channels. unRegister unbinds the stored alias
 * and removes those fallback channels.
 */
package com.tuya.smart.push.vivo;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaPersonalCenterPlugin;
import com.tuya.smart.push.api.CheckPackageExistUtils;
import com.tuya.smart.push.api.RegisterChannels;
import com.tuya.smart.sdk.api.IResultCallback;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

public class VivoManager {

    private static final String TAG = "PUSH-VivoManager";
    private static VivoManager vivoManager;

    /**
     * This preference key is shared by saveVivoAliasId and getVivoAliasId, so unRegister finds the
     * alias saved after a successful bind.
     */
    private static final String PUSH_VIVO_ALIAS_ID = "push_vivo_alias_id";

    /**
     * The instance is created lazily, and the method is synchronized on the class so concurrent
     * first calls share one instance.
     */
    public static synchronized VivoManager getInstance() {
        if (null == vivoManager) {
            vivoManager = new VivoManager();
        }
        return vivoManager;
    }

    public void checkVivoChannelIsOk(final Context context) {
        // A VivoPushException thrown in this block skips the remaining calls, and no fallback
        // channel is registered on that path.
        try {
            PushClient.getInstance(context).checkManifest();
            L.i(TAG, "checkManifest ok");
            PushClient.getInstance(context).initialize();
            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // State 0 means push was switched on. Any other value triggers the fallback
                    // channels instead of alias binding.
                    if (state != 0) {
                        L.e(TAG, "open vivo push error [" + state + "]");
                        initChinaOtherChannel();
                    } else {
                        L.i(TAG, "open vivo push success " + state);
                        // 获取RegID
                        String regId = PushClient.getInstance(context).getRegId();
                        L.d(TAG, "regid : " + regId);
                        // The registration id itself is used as the alias.
                        registerDevice(context, regId);
                    }
                }
            });
        } catch (VivoPushException e) {
            L.e(TAG, e.getMessage());
        }

    }

    private void initChinaOtherChannel() {
        // The two checks are independent, so both fallback channels can end up registered at once.
        // Each one needs a non-empty key and its package present.
        boolean isHasUMConfig = CheckPackageExistUtils.umengPackageExist();
        boolean isHasXGConfig = CheckPackageExistUtils.xgPackageExist();
        /**
         * 降级
         */
        if (!CheckPackageExistUtils.umengKeyEmpty() && isHasUMConfig) {
            L.i(TAG, "------------Downgrade select umeng ---------");
            RegisterChannels.registUmeng();
        }
        if (!CheckPackageExistUtils.xgKeyEmpty() && isHasXGConfig) {
            L.i(TAG, "------------Downgrade select xg ---------");
            RegisterChannels.registXG();
        }
    }

    /**
     * Uses the same conditions as initChinaOtherChannel, so it targets exactly the channels that
     * method would register under the current configuration.
     */
    private void unRegisterChinaOtherChannel() {
        boolean isHasUMConfig = CheckPackageExistUtils.umengPackageExist();
        boolean isHasXGConfig = CheckPackageExistUtils.xgPackageExist();
        /**
         * 降级
         */
        if (!CheckPackageExistUtils.umengKeyEmpty() && isHasUMConfig) {
            L.i(TAG, "------------Downgrade select unRegistUmeng ---------");
            RegisterChannels.unRegistUmeng();
        }
        if (!CheckPackageExistUtils.xgKeyEmpty() && isHasXGConfig) {
            L.i(TAG, "------------Downgrade select unRegistXG ---------");
            RegisterChannels.unRegistXG();
        }
    }

    public void registerDevice(Context context, final String aliasId) {
        PushClient.getInstance(context).bindAlias(aliasId, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // On a failed bind nothing is saved and no fallback runs.
                if (state != 0) {
                    L.d(TAG, "set alias error [" + state + "]");
                } else {
                    // The alias is saved before the Tuya registration, so unRegister can still
                    // unbind it even if that registration fails.
                    saveVivoAliasId(aliasId);
                    registerAilasToTuya(aliasId);
                    L.i(TAG, "set alias success");
                }
            }
        });
    }

    private void registerAilasToTuya(String aliasId) {
        ITuyaPersonalCenterPlugin personalCenterPlugin = PluginManager.service(ITuyaPersonalCenterPlugin.class);
        if (personalCenterPlugin != null) {
            personalCenterPlugin.getPushInstance().registerDevice(aliasId, "vivo", new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e(TAG, "register device failed" + code + "   " + error);
                    L.e(TAG, "registerDevice error, use other channel");
                    initChinaOtherChannel();
                }

                @Override
                public void onSuccess() {
                    L.d(TAG, "register device success");
                }
            });
        }
    }

    private void saveVivoAliasId(String aliasId) {
        PreferencesUtil.set(PUSH_VIVO_ALIAS_ID, aliasId);
    }

    private String getVivoAliasId() {
        return PreferencesUtil.getString(PUSH_VIVO_ALIAS_ID);
    }

    public void unRegister(Context context) {
        // Unbinds the last saved alias. The stored value is cleared to an empty string only when
        // vivo reports state 0.
        PushClient.getInstance(context).unBindAlias(getVivoAliasId(), new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state != 0) {
                    L.d(TAG, "unRegister error [" + state + "]");
                } else {
                    L.i(TAG, "unRegister success");
                    saveVivoAliasId("");
                }
            }
        });

        // Fallback channels are removed regardless of the unbind result, and any exception there
        // is caught so unRegister returns normally.
        try {
            unRegisterChinaOtherChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

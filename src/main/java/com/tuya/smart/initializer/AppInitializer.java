/*
 * Bootstraps the app. init sets logging and the router scheme, then initStencil runs main-process
 * setup, computes the ttid, initializes Wgine and the Tuya SDK, and only then starts the
 * SmartInitializer pipeline. During initSdk, the asset lookup for a proprietary domain calls
 * getEnv, which runs initFramework again. The API URL provider comes first from the debug config
 * service and is replaced by an asset-defined domain when one loads. A session-expiry listener
 * registered on the home SDK either exits the app or asks for a relogin and shows a toast that
 * depends on the logout reason.
 */
package com.tuya.smart.initializer;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.android.user.bean.LoginOutBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.SmartInitializer;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.rnpluginapi.RNAPIUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.ActivityStackUtil;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.app.ApiConfig;
import com.tuyasmart.stencil.app.CrossActivityLifecycleObserver;
import com.tuyasmart.stencil.app.GlobalConfig;
import com.tuyasmart.stencil.app.TuyaActivityLifecycleObserver;
import com.tuyasmart.stencil.app.Wgine;
import com.tuyasmart.stencil.debug.AbstractDebugConfigService;

public class AppInitializer {
    private static final String TAG = "SmartApplication";
    private static final String KEY_REGION_INTERNATIONAL = "international";


    /**
     * The scheme is set before initMain makes its UrlRouter call, and the pipeline starts only
     * after the SDK has been initialized.
     */
    public static void init(Application application, String appKey, String securityKey, ApiConfig env,
                            String scheme, String shortVersionName, boolean isDebug) {
        L.setLogSwitcher(isDebug);

        UrlRouter.setScheme(scheme);

        //init for sdk
        initStencil(application, appKey, securityKey, env, shortVersionName, isDebug);

        SmartInitializer.startPipeLine();

    }

    /**
     * Each call runs initFramework and so SmartInitializer.init again. The env comes from the
     * debug config service when one is registered and is ONLINE otherwise.
     */
    public static ApiConfig getEnv(boolean isDebug, Application application) {
        //basic init work

        initFramework(isDebug, application);

        AbstractDebugConfigService debugConfigService = (AbstractDebugConfigService) MicroContext.findServiceByInterface(AbstractDebugConfigService.class.getName());
        ApiConfig env;
        if (debugConfigService != null) {
            env = new ApiConfig(debugConfigService.getEnv());
        } else {
            L.d(TAG, "envName:" + ApiConfig.EnvConfig.ONLINE.name());
            env = new ApiConfig(ApiConfig.EnvConfig.ONLINE);
        }
        return env;
    }

    /**
     * Framework logs go through SmartLogger to L, and the framework is given the computation
     * executor for background work.
     */
    public static void initFramework(boolean isDebug, Application application) {
        SmartInitializer.setDebug(isDebug);

        SmartInitializer.init(application, new SmartLogger(), ThreadEnv.computationExecutor());
    }


    /**
     * Main-process setup runs first, and the network and SDK setup below run in every process.
     */
    private static void initStencil(Application application, String appKey, String securityKey, ApiConfig apiConfig, String shortVersionName, boolean isDebug) {
        if (MicroContext.getLauncherApplicationAgent().isMainProcess()) {
            initMain(shortVersionName, isDebug);
        }

        // For SDK builds the ttid is "sdk_" + flavor + "@" + appKey, so flavor "x" and appKey "k"
        // give "sdk_x@k"; otherwise it is the short version name.
        String ttid = shortVersionName;
        if (TuyaSmartNetWork.mSdk) {
            ttid = "sdk_" + GlobalConfig.getFlavor() + "@" + appKey;
        }

        Wgine.init(application, appKey, securityKey, ttid, apiConfig);

        initSdk(appKey, securityKey, ttid, RNAPIUtil.getAPPRNVersion());
    }


    /**
     * The login interceptor is registered before TuyaSdk.init. provider stays null when neither
     * the debug service nor the assets supply one, and that null is passed to TuyaSdk.init.
     */
    private static void initSdk(String appKey, String securityKey, String ttid, String rnVersion) {
        setNeedLoginIntercepter();
        ApiUrlProvider provider = null;
        AbstractDebugConfigService debugConfigService = (AbstractDebugConfigService) MicroContext.getServiceManager().findServiceByInterface(AbstractDebugConfigService.class.getName());
        if (debugConfigService != null) {
            provider = debugConfigService.getApiUrlProvider(MicroContext.getApplication());
            String envTag = debugConfigService.getEnvTag();
            boolean packetCaptureEnabled = debugConfigService.isPacketCaptureEnabled();
            if (!TextUtils.isEmpty(envTag)) {
                TuyaSmartNetWork.envTag = envTag;
            }
            TuyaSmartNetWork.mPacketCaptureEnabled = packetCaptureEnabled;
        }

        // A domain loaded from assets replaces any provider that came from the debug service.
        Domain domain = ProprietaryCloudApiUrlProvider.getApiUrlFromAssets(MicroContext.getApplication());
        if (domain != null) {
            provider = new ProprietaryCloudApiUrlProvider(MicroContext.getApplication(), domain);
            L.d(TAG, " provider.getRegion() :" + provider.getRegion());
        } else {
            L.d(TAG, " ProprietaryCloudApiUrlProvider fail");
        }


        String countryCodeString = ProprietaryCloudApiUrlProvider.getCountryCodesConfigFromAssets(MicroContext.getApplication());
        if (!TextUtils.isEmpty(countryCodeString)) {
            L.d(TAG, " setConfigContryCode  " + countryCodeString);
            TuyaSmartNetWork.setConfigContryCode(countryCodeString);
        } else {
            L.d(TAG, " setConfigContryCode fail");
        }


        // HomeSdkConfig is installed only in the main process, while TuyaSdk.init below runs in
        // every process.
        if (MicroContext.getLauncherApplicationAgent().isMainProcess()) {
            TuyaSmartNetWork.setHomeSdkConfig(new HomeSdkConfig());
        }
        TuyaSdk.init(MicroContext.getApplication(), appKey, securityKey, ttid, rnVersion, provider);
    }

    private static String getRegion() {
        try {
            ApplicationInfo info = MicroContext.getApplication().getPackageManager()
                    .getApplicationInfo(MicroContext.getApplication().getPackageName(),PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            return bundle.getString("region");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return KEY_REGION_INTERNATIONAL;
    }

    /*
    判断服务器返回的登出类型并进行提示
     */
    private static void setNeedLoginIntercepter() {

        // With no foreground activity, the listener logs out through the login event service when
        // one exists and then exits the app. Otherwise it requests a relogin without a jump and
        // shows a toast chosen by responseBean.getFrom(); a null response, empty source or unknown
        // source keeps the session-expired text.
        TuyaHomeSdk.setOnNeedLoginWithTypeListener(new INeedLoginWithTypeListener() {
            @Override
            public void onNeedLogin(LoginOutBean responseBean) {

                if (ActivityStackUtil.getForeActivity() == null) {
                    // 当前无栈顶Activity? 不应该发生的，发生的话退出APP
                    AbsLoginEventService loginEvent = (AbsLoginEventService) MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
                    if (loginEvent != null) {
                        loginEvent.onLogout(MicroContext.getApplication());
                    }

                    ActivityStackUtil.exitApplication();
                    return;
                }

                // The relogin is started before the toast is shown.
                reLogin(MicroContext.getApplication(), false);

                String alertMsg = MicroContext.getApplication().getString(R.string.login_session_expired);
                // 被登出的情况 区分为修改密码、申请注销、多设备登录 以及 账号变更 四种情形
                if (responseBean != null && !TextUtils.isEmpty(responseBean.getFrom())) {
                    switch (responseBean.getFrom()) {
                        case "modifyPwd":
                            alertMsg = MicroContext.getApplication().getString(R.string.login_session_expired);
                            break;
                        case "applyLogout":
                            alertMsg = MicroContext.getApplication().getString(R.string.initializer_apply_logout_tip);
                            break;
                        case "denyLoginWithMultipleDevice":
                            alertMsg = MicroContext.getApplication().getString(R.string.initializer_multi_devices_apply_login_tip);
                            break;
                        case "accountChange":
                            alertMsg = MicroContext.getApplication().getString(R.string.initializer_multi_devices_relogin_tip);
                            break;
                        default:
                            break;
                    }
                }
                ToastUtil.showToast(MicroContext.getApplication(),
                        alertMsg);
            }
        });
    }


    /**
     * Before delegating, sends a "session_invalid" event with location "wgine" to the server log.
     * Without a registered AbsLoginEventService, only a local log line is written.
     */
    private static void reLogin(Context context, boolean isNeedJump) {
        JSONObject object = new JSONObject();
        object.put("location", "wgine");
        L.logServer("session_invalid", object.toJSONString());
        L.i("reloginTag", object.toJSONString());
        AbsLoginEventService loginEvent = (AbsLoginEventService) MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
        if (loginEvent != null) {
            loginEvent.reLogin(context, isNeedJump);
        } else {
            L.logInLocal(TAG, "No login event service found");
        }
    }

    /**
     * Looks up a string resource by its name at runtime and returns "" when no identifier is
     * found, since getIdentifier gives 0 for unknown names.
     */
    private static String getString(final Context context, final String id) {
        int stringId = context.getResources().getIdentifier(
                context.getPackageName() + ":string/" + id, null, null);
        if (stringId <= 0) {
            return "";
        }
        return context.getResources().getString(stringId);
    }

    /**
     * Lifecycle observers are registered before the other steps, and the language index is read
     * from storage key "TY_LANG", defaulting to 0.
     */
    private static void initMain(String shortVersionName, boolean isDebug) {

        // 绑定 Activity声明周期监听
        MicroContext.getLauncherApplicationAgent().registerCrossActivityLifecycleCallback(new CrossActivityLifecycleObserver());
        MicroContext.getApplication().registerActivityLifecycleCallbacks(new TuyaActivityLifecycleObserver());

        // Fresco setup is requested through the router as the "initFresco" action of
        // "panelAction".
        UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "panelAction").putString("action", "initFresco"));

        // 切换语言
        CommonUtil.switchLanguage(MicroContext.getApplication(), StorageHelper.getIntValue("TY_LANG", 0));

        GlobalConfig.init(MicroContext.getApplication(), shortVersionName, isDebug);
    }

}

/*
 * Decides where the splash screen sends the user when it finishes. The constructor reads the
 * launching intent once. It tries the FCM, XG, Oppo and Huawei push parsers in that order and
 * stops at the first one that yields a payload. Failing that, it keeps the intent's URI when it
 * uses the router scheme with an accepted host. route then sends a logged-out user to login, or
 * else forwards to the recorded source's jump handler, to the router activity for a URL, or to the
 * home page.
 */
package com.tuya.smart.splash.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.login_finger_login_api.FingerService;
import com.tuya.smart.push.api.FcmPushService;
import com.tuya.smart.push.api.HuaweiPushService;
import com.tuya.smart.push.api.OppoParsePushService;
import com.tuya.smart.push.api.XGParsePushService;
import com.tuya.smart.splash.R;
import com.tuyasmart.stencil.utils.ActivityUtils;

public class RouterHelper {

    private static final String TAG = "SplashRouterPresenter";

    private IBaseUser iTuyaUserPlugin;
    private FcmPushService fcmParsePushService;
    private XGParsePushService xgParsePushService;
    private PushBean googlePushBean;
    private PushBean xgPushBean;
    private String schemeUrl;
    private HuaweiPushService huaweiPushService;
    private OppoParsePushService oppoParsePushService;
    private PushBean hwPushBean;
    private PushBean oppoPushBean;

    /**
     * Resolved at construction even for a null intent; it is used only to save the current user as
     * the last login account before going home.
     */
    private ITuyaUserPlugin userPlugin = PluginManager.service(ITuyaUserPlugin.class);

    /**
     * A null intent returns at once and leaves every field except userPlugin null, so route then
     * skips the login check and takes the home branch.
     */
    public RouterHelper(Intent intent){
        if(intent == null) return;

        this.iTuyaUserPlugin = PluginManager.service(IBaseUser.class);
        fcmParsePushService = MicroContext.findServiceByInterface(FcmPushService.class.getName());

        if (fcmParsePushService != null) {
            googlePushBean = fcmParsePushService.parseIntent(intent);
        }
        // Each early return stops later parsers from running, so at most one push bean is ever
        // set.
        if (googlePushBean != null) {
            return;
        }
        xgParsePushService = MicroContext.findServiceByInterface(XGParsePushService.class.getName());
        if (xgParsePushService != null) {
            xgPushBean = xgParsePushService.parseIntent(intent);
        }
        if (xgPushBean != null) {
            return;
        }

        oppoParsePushService = MicroContext.findServiceByInterface(OppoParsePushService.class.getName());
        if (oppoParsePushService != null) {
            oppoPushBean = oppoParsePushService.parseIntent(intent);
        }
        if (oppoPushBean != null) {
            return;
        }
        huaweiPushService = MicroContext.findServiceByInterface(HuaweiPushService.class.getName());
        if (huaweiPushService != null) {
            hwPushBean = huaweiPushService.parseIntent(intent);
        }
        if (hwPushBean != null) {
            return;
        }
        // Reached only when no push service recognised the intent.
        Uri data = intent.getData();
        if (data != null && data.getScheme() != null && data.getScheme().equalsIgnoreCase(UrlRouter.getScheme())) {
            String uriHost = data.getHost();
            String launchLinks = MicroContext.getApplication().getResources().getString(R.string.launch_links);
            // An empty resource string falls back to the built-in host list.
            if (TextUtils.isEmpty(launchLinks)) {
                launchLinks = "scan_dev_config,tuyaweb,share_link";
            }
            String[] split = launchLinks.split(",");
            for (String scheme : split) {
                // A scan_dev_config host matches on the first pass whatever the list holds; any
                // other host must equal one list entry, e.g. a router-scheme URI with host
                // share_link is kept as its full string.
                if (scheme.equals(uriHost) || "scan_dev_config".equals(uriHost)) {
                    schemeUrl = data.toString();
                    return;
                }
            }
        }
    }


    /**
     * 是否来自推送
     */
    public boolean isFromPush() {
        // Only FCM, XG and Oppo payloads count here; a Huawei payload or a scheme URL alone
        // returns false.
        return googlePushBean != null || xgPushBean != null || oppoPushBean != null;
    }

    /**
     * The branches follow the same priority the constructor used, so the single recorded source
     * decides the destination.
     */
    public void route(Activity context) {
        //未登录 直接跳转登录页 不触发推送逻辑
        if (iTuyaUserPlugin != null && !iTuyaUserPlugin.isLogin()) {
            gotoLogin(context);
            return;
        }
        if (googlePushBean != null) {
            fcmParsePushService.jump(googlePushBean);
        } else if (xgPushBean != null) {
            xgParsePushService.xgJump(xgPushBean);
        } else if (oppoPushBean != null) {
            oppoParsePushService.oppoJump(oppoPushBean);
        } else if (hwPushBean != null) {
            huaweiPushService.huaweiJump(hwPushBean);
        } else if (schemeUrl != null) {
            routeByUrl(context, schemeUrl);
        } else {
            // When the fingerprint service is present and a user exists, that user is saved as the
            // last login account before home opens.
            FingerService service = MicroContext.findServiceByInterface(FingerService.class.getName());
            if (service != null) {
                if (null != userPlugin && userPlugin.getUserInstance().getUser() != null) {
                    service.getFingerPlugin().saveLastLoginAccount(userPlugin.getUserInstance().getUser());
                }
            }
            UrlRouter.execute(new UrlBuilder(context, "home").putString("killOther", "true"));
        }
    }

    /**
     * Opens path through the router activity only for a logged-in user; when the user service is
     * missing or the user is logged out, it goes to login instead.
     */
    public void routeWithTarget(Activity activity, String path) {
        if (iTuyaUserPlugin != null && iTuyaUserPlugin.isLogin()) {
            routeByUrl(activity, path);
        } else {
            gotoLogin(activity);
        }
    }

    /**
     * 去登录
     */
    private void gotoLogin(Activity context) {
        // When no login service is registered, nothing happens and the activity is not finished.
        AbsLoginEventService service = MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
        if (service != null) {
            service.goLogin(context, null);
            context.finish();
            ActivityUtils.overridePendingTransition(context, 5);
        }
    }


    /**
     * Works like gotoLogin but passes an isCmcc flag in the bundle handed to the login service.
     */
    public void gotoLoginFromCmcc(Activity context) {
        AbsLoginEventService service = MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
        if (service != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCmcc", true);
            service.goLogin(context, bundle);
            context.finish();
            ActivityUtils.overridePendingTransition(context, 5);
        }
    }

    private void routeByUrl(Activity context, String url) {
        // setPackage limits resolution of the router action to this app's own package; the URL
        // travels as the url extra.
        Intent routeIntent = new Intent("com.tuya.smart.action.router");
        routeIntent.setPackage(context.getApplication().getPackageName());
        routeIntent.putExtra("url", url);
        ActivityUtils.startActivity(context, routeIntent, 5, true);
    }

}

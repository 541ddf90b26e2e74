/*
 * Turns a launch Intent into a deferred navigation. parser checks which activity alias the Intent
 * targets and, for the speech, pinned-shortcut or home alias, captures a URL plus an extras
 * Bundle, which route later passes to UrlRouter. For the home alias, a URL whose scheme target
 * resolves to the home module is not routed: its query parameters and a tab name are copied onto
 * the Intent and parser returns null, so the caller stays on the home screen. Any other alias, or
 * an Intent without a component, also yields null.
 */
package com.tuya.smart.hometab.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.hometab.HomeApp;

import java.util.Iterator;
import java.util.Set;

/**
 * Each instance is a fixed URL and extras pair, created only through parser.
 */
public class HomeRouter {
    private static final String PINNED_SHORTCUT_ALIAS = "com.tuya.smart.hometab.activity.shortcut";

    private static final String SPEECH_ALIAS = "com.tuya.smart.hometab.activity.speech";

    private static final String HOME_ALIAS = "com.tuya.smart.hometab.activity.FamilyHomeActivity.alias";

    private String url;
    private Bundle extras;

    private static final String TAG = "HomeRoutePresenter";

    private HomeRouter(String url, Bundle extras) {
        this.url = url;
        this.extras = extras;
    }

    /**
     * Returns null when nothing should be routed, so callers must check the result before calling
     * route. Aliases are matched by exact component class name.
     */
    public static HomeRouter parser(Intent intent) {


        if (null != intent && null != intent.getComponent()) {
            if (SPEECH_ALIAS.equals(intent.getComponent().getClassName())) {

                // The speech alias routes to a fixed URL and carries no extras.
                return new HomeRouter("tuyaSmart://speech_shortcut", null);
            }

            if (PINNED_SHORTCUT_ALIAS.equals(intent.getComponent().getClassName())) {

                // The pinned-shortcut branch forwards the whole extras bundle, and the "url" extra
                // is not checked for empty here, unlike in the home-alias branch.
                return new HomeRouter(intent.getStringExtra("url"), intent.getExtras());
            }

            if (HOME_ALIAS.equals(intent.getComponent().getClassName())) {
                String schemeJump = null;
                // Reading the extra is guarded, so a failure is logged and treated as a missing
                // URL instead of escaping parser.
                try {
                    schemeJump = intent.getStringExtra("url");
                } catch (Throwable t) {
                    LogUtil.e(TAG, "get url error", t);
                }
                L.d(TAG, "schemeJump: " + schemeJump);

                if (TextUtils.isEmpty(schemeJump)) {
                    return null;
                }
                // isTargetHome writes extras onto the same intent before returning true, so the
                // home screen can read them even though nothing is routed.
                if (isTargetHome(intent, schemeJump)) {
                    return null;
                }
                // If reading params fails, params stays null and the route still runs without
                // extras.
                Bundle params = null;
                try {
                    params = intent.getBundleExtra("params");
                } catch (Throwable t) {
                    LogUtil.e(TAG, "get params error", t);
                }
                return new HomeRouter(schemeJump, params);
            }
        }

        return null;
    }

    public void route(Context context) {
        UrlRouter.execute(context, url, extras);
    }


    /**
     * Returns true only when UrlRouter supports the URL's scheme, a SchemeService is registered,
     * and the URL host maps to HomeApp's class name. For example, if host "smartScene" maps to
     * HomeApp and the query is "x=1", the intent gains extra x="1" and tab "ty_scene".
     */
    private static boolean isTargetHome(Intent intent, String schemeJump) {
        Uri schemeJumpUri = Uri.parse(schemeJump);
        if (UrlRouter.isSchemeSupport(schemeJumpUri.getScheme())) {//具备解析scheme方案的跳转
            SchemeService schemeService = (SchemeService) MicroContext.getServiceManager().findServiceByInterface(SchemeService.class.getName());
            if (schemeService != null) {
                String target = schemeJumpUri.getHost();
                String homeModuleClassName = schemeService.getModuleClassByTarget(target);
                if (TextUtils.equals(homeModuleClassName, HomeApp.class.getName())) {
                    Set<String> nameSet = schemeJumpUri.getQueryParameterNames();
                    if (null != nameSet && !nameSet.isEmpty()) {
                        Iterator<String> iterator = nameSet.iterator();
                        while (iterator.hasNext()) {
                            String name = iterator.next();
                            // Each query parameter is copied as a String extra, and for a repeated
                            // name getQueryParameter returns only the first value.
                            intent.putExtra(name, schemeJumpUri.getQueryParameter(name));
                        }
                    }

                    // deeplink 指向首页时切换到对应的 tab
                    String currentTab = RouterUtils.getTabByTarget(target);
                    // Targets without a tab mapping return "", so no tab extra is written.
                    if (!TextUtils.isEmpty(currentTab)) {
                        intent.putExtra("tab", currentTab);
                    }

                    return true;
                }
            }
        }
        return false;
    }
}

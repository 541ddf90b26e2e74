/*
 * Builds router URIs and opens the gesture-password pages of the safety module through UrlRouter.
 * A URI is the router scheme plus "://", a path and optional query pairs. The gesture helpers
 * instead build a UrlBuilder from a SafetyRoute name, attach a MODE_TYPE extra that tells the page
 * which flow to run, and execute it. isOpenChangeSwitch reads a remote config flag through
 * TangramApiService and defaults to true.
 */
package com.tuya.smart.safety;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.tuyatangramapi.TangramApiService;

import java.util.Map;

public class SafetyRouteConstants {

    /**
     * Read once when the class initialises, so HOST keeps whatever scheme UrlRouter reports at
     * first use.
     */
    public static final String SCHEME = UrlRouter.getScheme();
    public static final String HOST = SCHEME + "://";

    public final static String ACTIVITY_RESET_GESTURE = "reset_gesture";
    public final static String ACTIVITY_CREAT_GESTURE = "creat_gesture";
    public final static String ACTIVITY_CHECK_SET_GESTURE = "check_set_gesture";
    public final static String ACTIVITY_BIND_CELLPHONE_STYLE1 = "bind_cellphonestyle1";
    public final static String ACTIVITY_BIND_EMAIL_STYLE1 = "bind_email_style";

    public final static String ACTIVITY_GESTURE_GUIDE = "gesture_guide";

    public final static String KEY_ISLOGIN = "islogin";
    public final static String KEY_IS_CHANGE_PHONE_TYPE = "is_change_phone_type";

    //手势
    public final static String MODE_TYPE = "mode_type";
    /**
     * Modes travel as Bundle strings under MODE_TYPE, so a receiving page must read them with
     * getString, not getInt.
     */
    public final static String MODE_CHECK_PASSWORD = "1";//图案校验
    public final static String MODE_SET_PASSWORD = "2";//设置图案
    public final static String MODE_RESET_PASSWORD = "3";//更改图案

    public static String getUri(String path) {
        return getUri(HOST, path, null);
    }

    public static String getUri(String path, Map<String, String> params) {
        return getUri(HOST, path, params);
    }

    public static String getUri(String host, String path, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(host);
        sb.append(path);
        // A null or empty map gives just host plus path, with no "?".
        if (params != null && params.size() > 0) {
            sb.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey()).append("=")
                        .append(entry.getValue()).append("&");
            }
            // Removes the trailing "&" left by the loop; reached only after at least one pair was
            // added, so it never cuts into the path.
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    public static boolean isOpenChangeSwitch(){
        boolean isOpen = true;
        TangramApiService tangramApiService = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        // With no service registered the switch stays on.
        if(tangramApiService!=null){
            // true is passed as the fallback when the config gives no value.
            isOpen = tangramApiService.path("LoginSDK:ChangeBindSwitch").valueBoolean("ChangeBindSwitch",true);
        }
        return isOpen;
    }

    /*
     * 校验手势密码
     *
     * */
    public static boolean checkSetGesturePasswordCheck(Context context, int requestOK) {
        // Returns false without navigating only when context is null; true means the check page
        // was launched, not that the gesture check passed.
        if (context != null) {
            UrlBuilder urlBuilder = new UrlBuilder(context, SafetyRoute.ACTIVITY_CHECK_SET_GESTURE);
            Bundle bundle = new Bundle();
            bundle.putString(MODE_TYPE, MODE_CHECK_PASSWORD);
            urlBuilder.putExtras(bundle);
            urlBuilder.setRequestCode(requestOK);
            UrlRouter.execute(urlBuilder);
            return true;
        }
        return false;
    }

    /*
     * 创建手势密码
     * */
    public static boolean createGesturePassword(Activity activity, String goGestureGuideType) {
        if (activity != null) {
            // When activity is non-null, goGestureGuideType must be non-null too, because equals
            // is called on it.
            if (goGestureGuideType.equals(ACTIVITY_GESTURE_GUIDE)) {
                UrlBuilder urlBuilder = new UrlBuilder(activity, SafetyRoute.ACTIVITY_CREAT_GESTURE);
                Bundle bundle = new Bundle();
                bundle.putString(MODE_TYPE, MODE_SET_PASSWORD);
                urlBuilder.putExtras(bundle);
                UrlRouter.execute(urlBuilder);
            } else {
                UrlBuilder urlBuilder = new UrlBuilder(activity, SafetyRoute.ACTIVITY_CREAT_GESTURE);
                Bundle bundle = new Bundle();
                bundle.putString(MODE_TYPE, MODE_SET_PASSWORD);
                urlBuilder.putExtras(bundle);
                UrlRouter.execute(urlBuilder);
            }
        } else {
            return false;
        }
        return true;
    }


    /**
     * Opens the guide page with no extras; returns false only when activity is null.
     */
    public static boolean goGuideGesturePassword(final Activity activity) {
        if(activity!=null){
            UrlRouter.execute(new UrlBuilder(activity, SafetyRoute.ACTIVITY_GESTURE_GUIDE));
            return true;
        }
        return false;
    }



}

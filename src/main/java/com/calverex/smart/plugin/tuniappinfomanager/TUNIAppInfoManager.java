/*
 * Sends app and device details back over the plugin channel. getAppInfo and getCurrentWifiSSID
 * each build a bean and pass it to the success callback through TUNIResultUtil.sendSuccessData.
 * getAppInfo takes its data from getConstants, which gathers version, name, Base64 icon, locale,
 * environment, package, label and server time afresh on each call. The Android context and
 * activity come from the TUNIContext given to the constructor.
 */
package com.calverex.smart.plugin.tuniappinfomanager;

import com.ai.ct.Tracer;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.base.utils.ThingNetworkUtils;
import com.calverex.smart.plugin.tuniappinfomanager.R;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppInfoBean;
import com.calverex.smart.plugin.tuniappinfomanager.bean.SystemWirelessInfoBean;
import com.calverex.smart.utils.ApplicationUtil;

public class TUNIAppInfoManager extends ThingBaseUniPlugin implements ITUNIAppInfoManagerSpec {

    /**
     * Hands the TUNIContext to the base plugin, whose getUniContext() getConstants later uses to
     * reach the Android context.
     */
    public TUNIAppInfoManager(TUNIContext mUniContext) {
        super(mUniContext);
    }


    /**
     * Replies on the success callback with a newly built AppInfoBean, and does so before the
     * Tracer calls that follow.
     */
    @Override
    public void getAppInfo(ITUNIChannelCallback<ThingPluginResult<AppInfoBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        TUNIResultUtil.sendSuccessData(success, getConstants());
        Tracer.trace();
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.traceInt(0);
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.traceInt(0);
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.traceInt(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.traceInt(0);
        Tracer.traceInt(0);
        Tracer.traceInt(0);
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.traceInt(0);
        Tracer.traceInt(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.traceInt(0);
        Tracer.traceInt(0);
        Tracer.trace();
        Tracer.traceInt(0);
        Tracer.trace();
    }

    /**
     * Builds a new AppInfoBean on every call with no caching, so two calls can differ, for example
     * in serverTimestamp.
     */
    @Override
    public AppInfoBean getConstants() {
        AppInfoBean appInfoBean = new AppInfoBean();
        appInfoBean.appVersion = ApplicationUtil.getVersionName();
        appInfoBean.appName = AppInfoUtils.getAppName(getUniContext().getContext());
        // Reads the app icon as a bitmap and encodes it as Base64 text, so it fits the bean's
        // String field.
        appInfoBean.appIcon = AppInfoUtils.bitmapToBase64(AppInfoUtils.getAppIconBitmap(getUniContext().getContext()));
        appInfoBean.language = AppInfoUtils.getLanguage();
        appInfoBean.countryCode = AppInfoUtils.getCountryCode();
        appInfoBean.regionCode = AppInfoUtils.getRegion();
        // Server time comes from the shared TimeStampManager instance and is read at the moment
        // the bean is built.
        appInfoBean.serverTimestamp = TimeStampManager.instance().getCurrentTimeStamp();
        // appEnv is the bean's one nullable field and is derived from the current activity's
        // Application.
        appInfoBean.appEnv = AppInfoUtils.getGlobalEnv(getActivity().getApplication());
        appInfoBean.appBundleId = AppInfoUtils.getPackageName(getContext());
        appInfoBean.appScheme = AppInfoUtils.getAppLabel(getContext());
        // Converts the integer resource to its decimal text, so 7 becomes "7"; appId is an empty
        // string when getContext() returns null.
        appInfoBean.appId = getContext() != null ? getContext().getResources().getInteger(R.integer.a)+"" : "";
        return appInfoBean;
    }

    /**
     * Reads the Wi-Fi SSID at call time, wraps it in a SystemWirelessInfoBean and sends it on the
     * success callback.
     */
    @Override
    public void getCurrentWifiSSID(ITUNIChannelCallback<ThingPluginResult<SystemWirelessInfoBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        Tracer.traceInt(0);
        Tracer.trace();
        SystemWirelessInfoBean wirelessInfoBean = new SystemWirelessInfoBean();
        wirelessInfoBean.ssId = ThingNetworkUtils.getWifiSsid();
        TUNIResultUtil.sendSuccessData(success, wirelessInfoBean);
    }
}

/*
 * Abstract MicroService that declares the panel-opening operations subclasses must provide:
 * opening by DeviceBean, GroupBean, URL with PanelUiBean, device or group id, UiInfo, or mini-app
 * URL. Check steps are added as BaseClickDeal instances at the front or the back.
 * OnPanelOpenListener instances are registered and unregistered here to receive open
 * notifications. The cancel and onDestroy behaviour is left entirely to subclasses, and onDestroy
 * is redeclared abstract so that every subclass must override it.
 */
package com.tuya.smart.panelcaller.api;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.panelcaller.bean.PanelUiBean;
import com.tuya.smart.panelcaller.check.BaseClickDeal;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.UiInfo;

public abstract class AbsPanelCallerService extends MicroService {
    /**
     * Device overloads grow step by step, adding an extra Bundle, then a launch-option Bundle,
     * then the exit-current flag.
     */
    public abstract void goPanel(Activity activity, DeviceBean deviceBean);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle extra);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle extra, Bundle launchOption);

    /**
     * 是否动画退出当前page
     *
     * @param exitCurrent
     */
    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle extra, Bundle launchOption, boolean exitCurrent);

    /**
     * Group overloads follow the same growth after the isShare flag.
     */
    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isShare);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isShare, Bundle extra);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isShare, Bundle extra, Bundle launchOption);

    /**
     * 是否动画退出当前page
     *
     * @param exitCurrent
     */
    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isShare, Bundle extra, Bundle launchOption, boolean exitCurrent);

    /**
     * 收敛设备，群组，ipc面板跳转的PanelGo相关参数和逻辑
     */
    public abstract void goPanel(
            Activity activity,
            String url,
            PanelUiBean panelUiBean,
            Bundle extra,
            Bundle launchOption,
            boolean exitCurrent
    );


    /**
     * Takes only a device id, with an optional country code or extras, unlike the bean-based
     * goPanel overloads.
     */
    public abstract void goPanelWithCheckAndTip(Activity activity, String devId);

    public abstract void goPanelWithCheckAndTip(Activity activity, String devId, int countryCode);

    public abstract void goPanelWithCheckAndTip(Activity activity, String devId, Bundle extras);


    /**
     * 跳转到灰度或者正式面板
     * gid， 群组id
     * checkInTime，是否检测设备已经登录到本地局域网；若为true，发现设备未登录到本地局域网，则通过局域网登录设备
     */
    public abstract void goPanelWithCheckAndTip(Activity activity, long gid, boolean checkInTime);

    /**
     * 跳转到灰度或者正式面板
     * <p>
     * traceId， 处理事件埋点上报的时候根据id, 能产生映射关系
     */
    public abstract void goUniversalPanel(Activity activity, UiInfo uiInfo, String traceId, long homeId, Bundle mExtra, Bundle mLaunchOption);


    /**
     * 功能描述:添加查询路径检测
     *
     * @param onlyQueryWithout: 是否只有查询检测路径的时候才添加该拦截器
     * @param iClickDeal:    定制路径检测处理器
     */
    public abstract void insertFirstClickDeal(boolean onlyQueryWithout, BaseClickDeal iClickDeal);

    /**
     * 功能描述:添加查询路径检测
     *
     * @param onlyQueryWithout: 是否只有查询检测路径的时候才添加该拦截器
     * @param iClickDeal:    定制路径检测处理器
     */

    public abstract void insertLastClickDeal(boolean onlyQueryWithout, BaseClickDeal iClickDeal);


    /**
     * Pairs with registerPanelOpenListener; pass the same instance to remove it.
     */
    public abstract void unregisterPanelOpenListener(OnPanelOpenListener panelOpenListener);

    public abstract void registerPanelOpenListener(OnPanelOpenListener panelOpenListener);

    /**
     * Takes no arguments; what it stops is defined by the subclass.
     */
    public abstract void cancel();

    /**
     * Redeclared abstract, so each concrete subclass must supply its own onDestroy.
     */
    @Override
    public abstract void onDestroy();

    /**
     * Mini-app variants take the panel URL directly instead of a launch-option Bundle.
     */
    public abstract void goMiniAppPanel(Activity activity, DeviceBean deviceBean, Bundle extra, String panelUrl);

    public abstract void goMiniAppPanel(Activity activity, GroupBean groupBean, boolean isShare, Bundle extra, String panelUrl);
}

/*
 * Sends analytics events and crash-report context for panels through stat and crash services
 * looked up at each call. Page-open and profile events gather ui id, ui version, device id and
 * mode from the activity's launch parameters, plus product info from the device itself or from a
 * device taken from its group. Each send is skipped when its service is not registered, though the
 * parameters are still gathered.
 */
package com.tuya.smart.panel.reactnative.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.crashcaught.report.api.TuyaCrashService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.panel.base.utils.PanelUtils;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatServiceManager {
    /**
     * 获取StatService对象
     *
     * @return
     */
    private static StatService getStatService() {
        // Looked up on each call; nothing is cached in this class.
        return (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    /**
     * Reports the launch extras.
     *
     * @param extra
     */
    public static void eventLaunchOption(Bundle extra) {
        if (getStatService() != null) {
            Map<String, String> params = new HashMap<>();
            // Every non-null extra becomes a string entry under its extra name; null values are
            // dropped.
            for (String key : extra.keySet()) {
                Object value = extra.get(key);
                if (value != null) {
                    params.put(key, String.valueOf(value.toString()));
                }
            }
            getStatService().event("9e7d74c3fe6603225648cec2f58557ca", params);
        }
    }

    /**
     * panel page 看板浏览情况埋点.
     *
     * @param context
     * @param startTime
     * @param mode
     * @param event
     */
    public static void panelProfileLog(Activity context, long startTime, String mode, String event) {
        String devId = PanelActivityParameterUtil.getPanelDeviceID(context);
        Map<String, String> params = new HashMap<>();
        params.put("uiId", PanelActivityParameterUtil.getUIID(context));
        params.put("uiVersion", PanelActivityParameterUtil.getUIVersion(context));
        params.put("dId", devId);
        // Seconds since startTime as a float, e.g. a start 2500 ms ago gives 2.5.
        float duration = (System.currentTimeMillis() - startTime) / 1000.0F;
        params.put("duration", String.valueOf(duration));
        params.put("mode", mode);
        long groupId = PanelActivityParameterUtil.getGroupId(context);
        if (!TextUtils.isEmpty(devId)) {
            DeviceBean deviceBean = null;
            // With groupId -1 the device is fetched by devId; otherwise product info comes from a
            // bean derived from the group.
            if (groupId == -1) {
                deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            } else {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                // Only group types 0, 2 and 4 yield a bean here; other types leave rnVersion and
                // pId out.
                if (groupBean != null && (groupBean.getType() == 0 || groupBean.getType() == 2 || groupBean.getType() == 4)) {
                    deviceBean = PanelUtils.getDeviceBeanInstance(groupBean);
                }
            }
            if (deviceBean != null) {
                params.put("rnVersion", deviceBean.getAppRnVersion());
                params.put("pId", deviceBean.getProductId());
            }
        }

        // Missing device data only leaves keys out; the event is still sent with what was
        // gathered.
        if (getStatService() != null) {
            getStatService().event(event, params);
        }
    }

    /**
     * event through exception from rn
     *
     * @param context
     * @param extraInformation
     * @param sampleRate
     */
    public static void eventReportJavaException(Context context, HashMap<String, Object> extraInformation, String sampleRate) {
        // Passes the exception details and sample rate unchanged to the crash service; nothing is
        // sent when it is absent.
        TuyaCrashService service = (TuyaCrashService) MicroContext.getServiceManager().findServiceByInterface(TuyaCrashService.class.getName());
        if (service != null) {
            service.reportJavaCrashForRn(context, sampleRate, extraInformation);
        }
    }

    /**
     * 打开页面，初始化需要埋点的数据
     *
     * @param context
     */
    public static void initLogPage(Activity context) {
        Map<String, String> params = new HashMap<>();
        String devId = PanelActivityParameterUtil.getPanelDeviceID(context);
        params.put("uiId", PanelActivityParameterUtil.getUIID(context));
        params.put("uiVersion", PanelActivityParameterUtil.getUIVersion(context));
        // Mode is 1 for split loading and 0 otherwise, as the launch parameters report.
        params.put("mode", String.valueOf(PanelActivityParameterUtil.isSplit(context) ? 1 : 0));
        long groupId = PanelActivityParameterUtil.getGroupId(context);
        if (!TextUtils.isEmpty(devId)) {
            DeviceBean deviceBean = null;
            if (groupId == -1) {
                deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            } else {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                // For groups the first member device supplies uiPhase and pId, unlike
                // panelProfileLog, which derives a bean from the group type.
                if (groupBean != null && groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                    deviceBean = groupBean.getDeviceBeans().get(0);
                }
            }
            if (deviceBean != null) {
                params.put("uiPhase", deviceBean.getUiPhase());
                params.put("pId", deviceBean.getProductId());
            }
        }

        if (getStatService() != null) {
            getStatService().event("3e37eb7af82e97c76e89a22050650af1", params);
        }
        /**
         * 打开页面
         */
        TuyaCrashService service = (TuyaCrashService) MicroContext.getServiceManager().findServiceByInterface(TuyaCrashService.class.getName());
        if (service != null) {
            // The same params are serialized as a JSON object string so crash reports carry the
            // page context.
            service.reportGlobalParams(new JSONObject(params).toString());
        }
    }

    public static String tyEvent10000201(){
        return "4dE5EKaIZlxiUDzhSnryl";
    }

    public static String tyEvent_PANEL_BRIDGE_STARTUP_DURATION(){
        return "25a34577024c0354260420d454760c63";
    }


}

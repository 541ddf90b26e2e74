/*
 * Subscribes itself to push-alarm events from the personal-center plugin and forwards each
 * received alarm bean to the push center service for parsing. registerCallBack does nothing when
 * the plugin is missing. onResult drops the bean when the push center service cannot be found.
 */
package com.tuya.smart.push.pushalarm;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.push.bean.PushAlarmBean;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.interior.api.ITuyaPersonalCenterPlugin;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;

/**
 * 推送报警监听
 */
public class PushAlarmApp implements ITuyaGetBeanCallback<PushAlarmBean> {

    private static final String TAG = "PushAlarmApp";

    public void registerCallBack() {
        L.i(TAG, "registerCallBack");
        ITuyaPersonalCenterPlugin plugin = PluginManager.service(ITuyaPersonalCenterPlugin.class);
        if (plugin != null) {
            plugin.getPushInstance().registerPushAlarmListener(this);
        }
    }

    public void unRegisterCallBack() {
    }


    @Override
    public void onResult(PushAlarmBean pushAlarmBean) {
        L.i(TAG, "registerPushAlarmListener: onResult");
        // The service is looked up again on every result rather than cached.
        PushCenterService pushCenterService = (PushCenterService) MicroServiceManager.getInstance().findServiceByInterface(PushCenterService.class.getName());
        if (pushCenterService != null) {
            pushCenterService.parsePushAlarmBean(pushAlarmBean);
        }
    }
}

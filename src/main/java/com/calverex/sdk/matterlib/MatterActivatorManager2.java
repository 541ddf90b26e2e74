/*
 * Coordinates Matter device activation through one shared manager: one path polls a token until
 * the device carrying an expected uuid reports active, the other starts a gateway Thread
 * sub-device activator for a Matter token. Both paths pass results to caller listeners and keep
 * the running worker in a field, so stopActivating can stop and destroy whichever ones were
 * started. Each start call replaces the stored worker, so stopActivating reaches only the most
 * recent checker and activator.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingDevActivatorListener;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public final class MatterActivatorManager2 {
    private static final String LOG_TAG = "thing_matter ThingMatterActivatorManager";

    /**
     * Polling timeout for the token checker: 60 * 1000 = 60000 ms, one minute.
     */
    private final long timeoutMillis = 60 * 1000;
    private IThingSmartActivatorListener activatorListener;
    private TokenActivatorPresenter statusChecker;
    private IThingActivator activator;

    private MatterActivatorManager2() {
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, which happens on the
     * first getInstance call, and JVM class initialization orders that creation across threads.
     */
    public static final class InstanceHolder {
        private static final MatterActivatorManager2 INSTANCE = new MatterActivatorManager2();

        private InstanceHolder() {
        }

        public static MatterActivatorManager2 getInstance() {
            return INSTANCE;
        }
    }

    public static MatterActivatorManager2 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null when no activator plugin is registered with PluginManager; startDeviceActivator
     * turns that into error 3005.
     */
    private IThingDeviceActivator getDeviceActivator() {
        IThingDeviceActivatorPlugin plugin = PluginManager.service(IThingDeviceActivatorPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getActivatorInstance();
    }

    /**
     * Errors from the checker go straight to listener. A success is forwarded only when uuid is
     * non-empty and equals the reported device's uuid, and at that point the checker is stopped
     * and destroyed. A success for another device, or with an empty uuid, is dropped without a
     * callback.
     */
    public void checkDeviceActiveStatus(String token, final String uuid, IThingSmartActivatorListener listener) {
        activatorListener = listener;
        L.i(LOG_TAG, "start checkDeviceActiveStatus token is : " + token);
        IThingDevActivatorListener devActivatorListener = new IThingDevActivatorListener() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.i(LOG_TAG, "checkDeviceActiveStatus fail:" + "\uD83D\uDE2B" + errorMsg);
                listener.onError(errorCode, errorMsg);
            }

            @Override
            public void onActiveSuccess(DeviceBean deviceBean) {
                L.i(LOG_TAG, "checkDeviceActiveStatus success:" + "\uD83D\uDE04 " +
                        deviceBean.getDevId() + " obrain device uuid: " + deviceBean.getUuid() + " uuid is " + uuid);

                if (!TextUtils.isEmpty(uuid) && TextUtils.equals(uuid, deviceBean.getUuid())) {
                    MatterActivatorManager2.this.statusChecker.stop();
                    MatterActivatorManager2.this.statusChecker.onDestroy();
                    listener.onActiveSuccess(deviceBean);
                }
            }
        };

        statusChecker = new TokenActivatorPresenter(token, timeoutMillis, devActivatorListener);
        statusChecker.start();

    }

    public void startDeviceActivator(String matterToken, long timeout, final IThingSmartActivatorListener listener) {
        IThingDeviceActivator deviceActivator = getDeviceActivator();
        if (deviceActivator == null) {
            listener.onError("3005", "IThingDeviceActivator is empty");
            return;
        }
        // The Matter token is passed as the device id. On success the caller is told first, and
        // then the activator is stopped and destroyed, while errors and steps are only forwarded.
        activator = deviceActivator.newGwThreadSubDevActivator(new ThingGwSubDevActivatorBuilder()
                .setDevId(matterToken)
                .setTimeOut(timeout)
                .setListener(new IThingSmartActivatorListener() {
                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        listener.onActiveSuccess(deviceBean);
                        if (activator != null) {
                            activator.stop();
                            activator.onDestroy();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        listener.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        listener.onStep(step, data);
                    }
                }));

        activator.start();

    }

    public void stopActivating() {
        if (activator != null) {
            activator.stop();
            activator.onDestroy();
        }
        if (statusChecker != null) {
            statusChecker.stop();
            statusChecker.onDestroy();
        }
    }

}

/*
 * Activates a device by token: it starts a plugin-provided token checker and waits for the device
 * to come online, with a timeout on the main looper. Call start() to begin. An online device is
 * converted to a DeviceBean and reported as success, which cancels the timeout. A non-empty error
 * list is reported as "3005", and a timeout stops the search and reports "3013". stop() and
 * onDestroy both cancel the pending timeout. onDestroy also destroys the checker.
 */
package com.calverex.sdk.matterlib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.config.bean.ConfigErrorRespBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.bean.ApHandlerBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.calverex.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.calverex.smart.interior.device.bean.GwDevResp;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingDevActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * token 激活器
 */
public class TokenActivatorPresenter extends BasePresenter implements IThingActivator, ICheckDevActiveStatusByTokenListener {

    private static final String TAG = "CheckDevActiveStatusImpl";
    private IThingDevActivatorListener listener;
    private String token;
    private long timeoutMillis;
    private ICheckDevAcitveStatusByToken mICheckDevAcitveStatus;

    /**
     * Resolved when the object is built. onDevOnline uses it without a null check.
     */
    private IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);

    private static final int     MSG_TIMEOUT = 1;

    /**
     * Runs on the main looper. On MSG_TIMEOUT it stops the search first, then reports "3013".
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_TIMEOUT) {
                stop();
                if (listener != null) {
                    listener.onError("3013", "time out");
                }
            }
            return false;
        }
    });

    /**
     * @param token 设备激活 token
     * @param timeoutMillis 超时时间（毫秒）
     * @param listener 激活结果回调
     */
    public TokenActivatorPresenter(String token, long timeoutMillis, IThingDevActivatorListener listener) {
        this.token = token;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeoutHandler != null)
            timeoutHandler.removeMessages(MSG_TIMEOUT);
        if (mICheckDevAcitveStatus != null) {
            mICheckDevAcitveStatus.onDestroy();
        }
    }

    @Override
    public void onFind(List<GwDevResp> listDev) {

    }

    @Override
    public void onDevOnline(GwDevResp devResp) {
        // Success is reported only when the plugin converts the response to a non-null bean.
        // Otherwise the timeout stays pending.
        DeviceBean bean = devicePlugin.getDevListCacheManager().gwToDeviceBean(devResp);
        // There is no guard against repeats. The pending timeout is removed once a success is
        // reported, so no timeout follows it.
        if (listener != null && bean != null) {
            timeoutHandler.removeMessages(MSG_TIMEOUT);
            listener.onActiveSuccess(bean);
        }
    }

    @Override
    public void onFindErrorList(List<ConfigErrorRespBean> listError) {
        // All errors go out in one onError call, as a JSON array of the list. A null or empty list
        // reports nothing.
        if (listener != null && listError != null && listError.size() > 0) {
            listener.onError("3005", JSON.toJSONString(listError));
        }
    }

    @Override
    public void fetchDeviceLog(ApHandlerBean localBean, IThingResultCallback<ApHandlerBean> mThingResultCallback) {
        // These four methods only delegate to the interface defaults.
        IThingActivator.super.fetchDeviceLog(localBean, mThingResultCallback);
    }

    @Override
    public void reconnectTcp(IResultCallback callback) {
        IThingActivator.super.reconnectTcp(callback);
    }

    @Override
    public void queryWifiList(ApHandlerBean localBean, IThingResultCallback<String> mThingResultCallback) {
        IThingActivator.super.queryWifiList(localBean, mThingResultCallback);
    }

    @Override
    public int resumeAPConfigWifi(ApHandlerBean handlerBean) {
        return IThingActivator.super.resumeAPConfigWifi(handlerBean);
    }

    @Override
    public void start() {
        startSearch();
    }

    @Override
    public void stop() {
        // Before start() there is no checker to stop.
        timeoutHandler.removeMessages(MSG_TIMEOUT);
        if (mICheckDevAcitveStatus != null) {
            mICheckDevAcitveStatus.stopSearch();
        }
    }

    /**
     * With an empty token or no activator plugin, nothing starts and no timeout is scheduled, so
     * the listener gets no callback.
     */
    private void startSearch() {
        L.i(TAG, "begin search token is: " + token);
        if (!TextUtils.isEmpty(token)) {
            IThingDeviceActivatorPlugin iThingDeviceActivatorPlugin = PluginManager.service(IThingDeviceActivatorPlugin.class);
            if (iThingDeviceActivatorPlugin != null) {
                mICheckDevAcitveStatus = iThingDeviceActivatorPlugin.newCheckDevAcitveStatusByToken(ThingBaseSdk.getApplication(), token, this);
                // Matter activation is switched on before the search starts.
                mICheckDevAcitveStatus.activeMatterDev(true);
                mICheckDevAcitveStatus.startSearch();
                // The timeout is scheduled after the search starts. A timeoutMillis of 0 fires on
                // the next main-loop pass.
                timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeoutMillis);
            }
        }
    }

}

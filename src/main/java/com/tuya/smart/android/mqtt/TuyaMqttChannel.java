package com.tuya.smart.android.mqtt;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.device.event.GroupDpsUpdateEventModel;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.TuyaDevice;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.confusebean.MQ_37_GroupChangedBean;
import com.tuya.smart.interior.device.confusebean.MQ_47_GroupDpsUpdateBean;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push channel of the logged-in account. The cloud keeps each session's messages; while anyone
 * listens, a thread fetches them through the cloud address (the API "tuya.m.mqtt.poll" waits until
 * a message comes) and hands each one out on the main thread: to the channel listeners, data point
 * reports (protocol 4) to the device's listeners, group messages to the protocol listeners, and
 * new values of a group (protocol 47) also to the SDK's event bus.
 * Messages to devices are published through the cloud.
 */
public class TuyaMqttChannel extends Business implements ITuyaMqttChannel {
    public static final String API_POLL = "tuya.m.mqtt.poll";
    public static final String API_PUBLISH = "tuya.m.device.mqtt.publish";
    public static final int PROTOCOL_DP_REPORT = 4;
    public static final int PROTOCOL_GROUP_DPS = 47;
    private static final int POLL_WAIT_MS = 20000;
    private static final int RETRIES = 3;
    private static final TuyaMqttChannel INSTANCE = new TuyaMqttChannel();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<ITuyaMqttRetainChannelListener> mListeners = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<IDeviceMqttProtocolListener>> mProtocolListeners = new ConcurrentHashMap<>();
    private final Map<Integer, Class<?>> mProtocolBeans = new ConcurrentHashMap<>();
    private Thread mPoller;
    private String mPollerSid;

    private TuyaMqttChannel() {
        mProtocolBeans.put(37, MQ_37_GroupChangedBean.class);
        mProtocolBeans.put(PROTOCOL_GROUP_DPS, MQ_47_GroupDpsUpdateBean.class);
    }

    public static TuyaMqttChannel getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerMqttRetainChannelListener(ITuyaMqttRetainChannelListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        connect();
    }

    @Override
    public void unRegisterMqttRetainChannelListener(ITuyaMqttRetainChannelListener listener) {
        mListeners.remove(listener);
    }

    public void registerDeviceMqttListener(Class<?> beanClass, IDeviceMqttProtocolListener listener) {
        List<IDeviceMqttProtocolListener> list = mProtocolListeners.get(beanClass);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mProtocolListeners.put(beanClass, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
        connect();
    }

    public void unRegisterDeviceMqttListener(Class<?> beanClass, IDeviceMqttProtocolListener listener) {
        List<IDeviceMqttProtocolListener> list = mProtocolListeners.get(beanClass);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    public void sendDeviceMqttMessage(String devId, Map<String, Object> data, int protocol, final IResultCallback callback) {
        ApiParams apiParams = new ApiParams(API_PUBLISH, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("protocol", protocol);
        apiParams.putPostData("data", new JSONObject(data));
        asyncRequestBoolean(apiParams, done(callback));
        connect();
    }

    /**
     * The cloud pushes the messages of every device of the account into the session's queue, so a
     * topic of the account's devices needs only the fetch running.
     */
    @Override
    public void subscribe(String topic, IResultCallback callback) {
        connect();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Starts fetching the pushed messages if a session is open and no fetch runs for it. The fetch stops
     * when its session ends or the cloud can't be reached a few times in a row.
     */
    public synchronized void connect() {
        final String sid = TuyaSmartNetWork.getSessionId();
        if (sid == null || (mPoller != null && sid.equals(mPollerSid))) {
            return;
        }
        // Each fetch serves one session: a new session gets its own, even while an older fetch
        // still waits on its answer.
        mPollerSid = sid;
        mPoller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(sid);
            }
        }, "mqtt-channel");
        mPoller.setDaemon(true);
        mPoller.start();
    }

    private void poll(String sid) {
        int failures = 0;
        try {
            while (sid.equals(TuyaSmartNetWork.getSessionId()) && failures < RETRIES) {
                ApiParams apiParams = new ApiParams(API_POLL, "1.0");
                apiParams.setSessionRequire(true);
                apiParams.putPostData("wait", POLL_WAIT_MS);
                BusinessResult<JSONArray> result = syncRequest(apiParams, JSONArray.class);
                if (!result.getBizResponse().isSuccess()) {
                    if (ERROR_SESSION_INVALID.equals(result.getBizResponse().getErrorCode())) {
                        return;
                    }
                    failures++;
                    Thread.sleep(1000);
                    continue;
                }
                failures = 0;
                JSONArray messages = result.getBizResult();
                for (int i = 0; messages != null && i < messages.size(); i++) {
                    final MqttMessageBean bean = messages.getObject(i, MqttMessageBean.class);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            dispatch(bean);
                        }
                    });
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            synchronized (this) {
                if (mPoller == Thread.currentThread()) {
                    mPoller = null;
                }
            }
        }
    }

    /** Hands one pushed message out; an intercepting listener may keep it to itself. */
    public void dispatch(MqttMessageBean bean) {
        for (ITuyaMqttRetainChannelListener listener : mListeners) {
            if (listener instanceof ITuyaMqttInterceptListener
                    && ((ITuyaMqttInterceptListener) listener).onMessageIntercept(bean)) {
                return;
            }
        }
        for (ITuyaMqttRetainChannelListener listener : mListeners) {
            listener.onMessageReceived(bean);
        }
        JSONObject data = bean.getData();
        if (data == null) {
            return;
        }
        if (bean.getProtocol() == PROTOCOL_DP_REPORT) {
            TuyaDevice.dpsChanged(bean.getDataId(), data.getJSONObject("dps"));
        }
        if (bean.getProtocol() == PROTOCOL_GROUP_DPS && data.getLongValue("groupId") != 0) {
            TuyaBaseSdk.getEventBus().post(new GroupDpsUpdateEventModel(data.getLongValue("groupId"), data.getString("dp")));
        }
        Class<?> beanClass = mProtocolBeans.get(bean.getProtocol());
        List<IDeviceMqttProtocolListener> listeners = beanClass == null ? null : mProtocolListeners.get(beanClass);
        if (listeners != null && !listeners.isEmpty()) {
            Object protocolBean = data.toJavaObject(beanClass);
            for (IDeviceMqttProtocolListener listener : listeners) {
                listener.onResult(protocolBean);
            }
        }
    }
}

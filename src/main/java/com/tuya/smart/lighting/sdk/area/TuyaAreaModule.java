/*
 * A process-wide hub that turns area dp updates from several sources into IAreaListener.onDpUpdate
 * calls. Three sources feed it: protocol-47 device MQTT results, protocol-47 messages on the
 * retain channel whose data id starts with the user's topic, and group dps events from the SDK
 * event bus. Cloud messages are unpacked into an MQ_47_GroupDpsUpdateBean and posted to the main
 * thread before delivery. onDestroy clears the listeners and the singleton, so the next
 * getInstance builds and registers a new module.
 */
package com.tuya.smart.lighting.sdk.area;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.event.GroupDpsUpdateEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mqtt.ITuyaMqttInterceptListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.confusebean.MQ_47_GroupDpsUpdateBean;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.area.IAreaListener;
import com.tuya.smart.sdk.api.area.ITuyaAreaModule;

import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaAreaModule implements ITuyaAreaModule, IDeviceMqttProtocolListener {
    private static final String TAG = "TuayAreaModule";

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so listeners can register or unregister while an update is being delivered.
     */
    private CopyOnWriteArrayList<IAreaListener> mListenerCache = new CopyOnWriteArrayList<>();

    private static TuyaAreaModule instance;

    private TuyaAreaModule() {
        ITuyaDevicePlugin instanceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (instanceService != null) {
            instanceService.getTuyaSmartDeviceInstance().registerDeviceMqttListener(MQ_47_GroupDpsUpdateBean.class, this);
        }

        instanceService.getMqttChannelInstance().registerMqttRetainChannelListener(new ITuyaMqttInterceptListener() {
            @Override
            public boolean onMessageIntercept(MqttMessageBean msg) {
                return false;
            }

            @Override
            public void onMessageReceived(MqttMessageBean msg) {
                // Only protocol-47 messages whose data id falls under this user's topic prefix are
                // handled as area updates; all other messages are ignored here.
                if (msg != null && msg.getProtocol() == 47 && !TextUtils.isEmpty(msg.getDataId()) && msg.getDataId().startsWith(getUserTopic())) {
                    dealWithAreaTopic(msg.getProtocol(), msg.getDataId(), msg.getData());
                }
            }
        });
        TuyaBaseSdk.getEventBus().register(this);
    }

    /**
     * Lazily creates the module under the class lock. Because construction registers listeners, a
     * second instance is created only after onDestroy has cleared this one.
     */
    public static TuyaAreaModule getInstance() {
        synchronized (TuyaAreaModule.class) {
            if (instance == null) {
                TuyaAreaModule buffer = new TuyaAreaModule();
                instance = buffer;
            }
        }
        return instance;
    }

    /**
     * The topic prefix is the partner identity, then "/mb/", then the user id; it is matched as a
     * prefix against message data ids.
     */
    public String getUserTopic() {
        IBaseUser baseUser = PluginManager.service(IBaseUser.class);
        if (baseUser == null) {
            return "";
        }
        return baseUser.getPartnerIdentity() + "/mb/" + baseUser.getUid();
    }

    public void dealWithAreaTopic(int protocol, String topicId, JSONObject data) {
        L.d(TAG, "dealWithAreaTopic: " + protocol + " topicId: " + topicId + " data: " + data.toJSONString());
        updateAreaDps(topicId, data);
    }

    /**
     * Expects data shaped as {"data": {"dps": ..., "areaId": ...}}. An area id that is missing or
     * not a number makes Long.valueOf throw, and the message is dropped after its stack trace is
     * printed.
     */
    private void updateAreaDps(String topicId, final JSONObject data) {
        if (data == null) return;
        JSONObject innerJsonObject = data.getJSONObject("data");
        final String dps = innerJsonObject.getString("dps");
        final String areaId = innerJsonObject.getString("areaId");
        try {
            final Long areaIdLong = Long.valueOf(areaId);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the area id is set here, not a group id, and onMqtt47 forwards only
                    // beans whose group id is 0.
                    MQ_47_GroupDpsUpdateBean bean = new MQ_47_GroupDpsUpdateBean();
                    bean.setAreaId(areaIdLong);
                    bean.setFromCloud(true);
                    bean.setDp(dps);
                    onResult(bean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerAreaListener(IAreaListener listener) {
        // Duplicate registrations are ignored, so each listener gets one call per update.
        if (!mListenerCache.contains(listener)) {
            mListenerCache.add(listener);
        }
    }

    @Override
    public void unRegisterAreaListener(IAreaListener listener) {
        if (mListenerCache.contains(listener)) {
            mListenerCache.remove(listener);
        }
    }

    @Override
    public void onResult(Object object) {
        if (object instanceof MQ_47_GroupDpsUpdateBean) {
            onMqtt47((MQ_47_GroupDpsUpdateBean) object);
        }
    }

    /**
     * Forwards only area-level updates, those with group id 0, and passes the area id and the dp
     * string to every listener.
     */
    private synchronized void onMqtt47(MQ_47_GroupDpsUpdateBean bean) {
        if (bean == null || mListenerCache.isEmpty()) {
            return;
        }

        for (IAreaListener areaListener : mListenerCache) {
            if (bean.getGroupId() == 0) {
                areaListener.onDpUpdate(bean.getAreaId(), bean.getDp());
            }
        }
    }

    /**
     * Event-bus handler for group dps changes. Unlike the MQTT path, it passes the group id as the
     * first onDpUpdate argument and applies no group-id filter.
     */
    public void onEventMainThread(GroupDpsUpdateEventModel model) {
        if (mListenerCache.isEmpty()) {
            return;
        }
        for (IAreaListener areaListener : mListenerCache) {
            areaListener.onDpUpdate(model.getGroupId(), model.getDps());
        }
    }

    @Override
    public void onDestroy() {
        TuyaBaseSdk.getEventBus().unregister(this);
        mListenerCache.clear();
        instance = null;
    }
}

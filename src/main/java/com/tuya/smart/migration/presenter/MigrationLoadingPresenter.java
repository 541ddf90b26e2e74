/*
 * Backs the migration progress screen by listening for retained MQTT messages about the transfer.
 * The constructor only builds the listener; registerMqtt must be called for messages to arrive,
 * and onDestroy unregisters the same listener instance. initData shows both gateway icons and the
 * starting state. After that, each incoming message either refreshes the step shown or, on FINISH
 * or FAILED, opens MigrationResultActivity with the message's details and closes this screen.
 */
package com.tuya.smart.migration.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.migration.activity.MigrationResultActivity;
import com.tuya.smart.migration.contact.MigrationState;
import com.tuya.smart.migration.view.IMigrationLoadingView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class MigrationLoadingPresenter extends BasePresenter {

    private static final String STATUS = "transferStatus";
    private Context mContext;
    private IMigrationLoadingView view;
    private ITuyaMqttRetainChannelListener listener;
    private String state;
    private String devId;
    private String name;
    private String sourceGwId;
    private String targetGwId;

    public MigrationLoadingPresenter(Context mContext, IMigrationLoadingView view, Intent intent) {
        this.mContext = mContext;
        this.view = view;
        // The screen starts on DEVICE_CONFIG_INIT until a message reports another step.
        state = MigrationState.DEVICE_CONFIG_INIT;
        devId = intent.getStringExtra("dev_id");
        name = intent.getStringExtra("dev_name");
        sourceGwId = intent.getStringExtra("sourceGwId");
        targetGwId = intent.getStringExtra("targetGwId");
        initListener();

    }


    private void initListener() {

        listener = new ITuyaMqttRetainChannelListener() {
            @Override
            public void onMessageReceived(MqttMessageBean bean) {
                // 68: gateway migration progress message
                if (bean.getProtocol() != 68 || bean.getData() == null) {
                    return;
                }

                L.i("MigrationLoadingPresenter", bean.getData().toString());
                // The payload is expected to hold a nested "data" object; messages without it are
                // ignored.
                Map map = bean.getData().toJavaObject(Map.class);
                if (!map.containsKey("data")) {
                    return;
                }

                // The nested value is cast to a fastjson JSONObject before conversion, so it must
                // arrive as an object, not as a string.
                Map data = ((JSONObject) map.get("data")).toJavaObject(Map.class);
                if (data.containsKey(STATUS)) {
                    String status = (String) data.get(STATUS);

                    // Only the three in-progress steps update the view; NONE and unknown statuses
                    // change nothing.
                    if (TextUtils.equals(MigrationState.DEVICE_CONFIG_INIT, status) ||
                            TextUtils.equals(MigrationState.DEVICE_DATA_INIT, status) ||
                            TextUtils.equals(MigrationState.OS_CONFIG_INIT, status)) {
                        view.refreshState(status);
                    }

                    // A finished transfer passes the target gateway's name on, and the result
                    // screen puts that name into its success text.
                    if (TextUtils.equals(MigrationState.FINISH, status)) {
                        Intent intent = new Intent(mContext, MigrationResultActivity.class);
                        intent.putExtra(STATUS, status);
                        intent.putExtra("sourceGwId", (String) data.get("sourceGwId"));
                        intent.putExtra("targetGwId", (String) data.get("targetGwId"));
                        intent.putExtra("targetGwName", (String) data.get("targetGwName"));
                        intent.putExtra("currentTimeMillis", (long) data.get("currentTimeMillis"));
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    }

                    // A failed transfer passes the failure code instead of the target name.
                    if (TextUtils.equals(MigrationState.FAILED, status)) {
                        Intent intent = new Intent(mContext, MigrationResultActivity.class);
                        intent.putExtra(STATUS, status);
                        intent.putExtra("sourceGwId", (String) data.get("sourceGwId"));
                        intent.putExtra("targetGwId", (String) data.get("targetGwId"));
                        intent.putExtra("currentTimeMillis", (long) data.get("currentTimeMillis"));
                        intent.putExtra("failedCode", (String) data.get("failedCode"));
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    }
                }

            }
        };

    }

    public void registerMqtt() {
        // Must be called after construction so that progress messages reach the listener; without
        // it the screen stays on its initial step.
        TuyaHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(listener);
    }

    public void initData() {
        DeviceBean sourceGwDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sourceGwId);
        DeviceBean targetGwDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(targetGwId);
        // A gateway missing from the local cache gives a null icon URL rather than an error.
        String url1 = sourceGwDevBean != null ? sourceGwDevBean.getIconUrl() : null;
        String url2 = targetGwDevBean != null ? targetGwDevBean.getIconUrl() : null;
        view.showDeviceIcon(url1, url2);
        view.refreshState(state);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same instance that registerMqtt added, before the view is cleared, since
        // the listener calls into the view.
        TuyaHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(listener);
        mContext = null;
        view = null;
    }

}

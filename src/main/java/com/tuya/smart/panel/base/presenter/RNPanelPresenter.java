/*
 * Abstract panel presenter that relays host-side events to a React context through an
 * RNPanelEventManager. It forwards alarm-timer and general events from the SDK event bus,
 * Bluetooth on/off broadcasts, and pause/resume as background/foreground events. The constructor
 * reads the share flag from the activity's launch intent, creates the manager, then subscribes to
 * the bus and the Bluetooth receiver. onDestroy undoes both subscriptions and then destroys the
 * manager. Subclasses supply device commands, property access, navigation and device info.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.base.event.GeneralEventModel;
import com.tuya.smart.panel.base.event.IGeneralEvent;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.event.AlarmTimerEvent;
import com.tuyasmart.stencil.event.type.AlarmTimerEventModel;

import java.util.List;
import java.util.Map;

public abstract class RNPanelPresenter extends BasePresenter implements AlarmTimerEvent, IGeneralEvent {
    /**
     * Intent extra key for the share flag; an absent extra reads as false.
     */
    public final static String EXTRA_SHARE = "share";
    public static final String TAG = "RNPanelPresenter";
    private boolean mShare;

    static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;
    static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;
    final int TYPE_MENU_GROUP = 3;
    static final int TYPE_MENU_SHARE = 4;
    static final int TYPE_MENU_GROUP_SHARE = 5;
    protected RNPanelEventManager mManager;
    protected final Activity mContext;

    /**
     * The steps run in this order because initShareData reads mContext's intent, and every bus or
     * Bluetooth callback forwards to mManager, so the manager must exist before either
     * subscription. mStatusReceive is a field initializer, so it is already set when the
     * constructor body runs.
     */
    public RNPanelPresenter(Activity activity) {
        mContext = activity;
        initShareData();
        mManager = new RNPanelEventManager();
        TuyaSdk.getEventBus().register(this);
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (null != mContext && mStatusReceive != null) {
            mContext.registerReceiver(mStatusReceive, filter);
        }
    }

    public void setReactContext(ReactContext reactContext) {
        mManager.setReactContext(reactContext);
    }

    public abstract int getMenuType();

    /**
     * The default body does nothing and never invokes the callback unless a subclass overrides it.
     */
    public void getDpsInfo(List<Integer> list, IResultCallback callback) {
    }

    public abstract void gotoMoreActivity();

    public abstract void gotoAlarmActivity(String type);

    public abstract void gotoDpAlarmActivity(String dpCode, String dpName, int dpType, int showDpLog);

    public abstract void getDp(String dpId, IResultCallback callback);

    public abstract void saveDeviceProperty(String code, String value, IResultCallback callback);

    public abstract void getDeviceProperty(IPropertyCallback<Map> callback);

    public abstract void send(String commands, IResultCallback callback);

    public abstract void sendByInternet(String commands, IResultCallback callback);

    public abstract void sendByIntranet(String commands, IResultCallback callback);

    public abstract WritableMap getDevInfo(DeviceBean device);

    public abstract Object getDevInfo();

    public abstract String getTitle();

    private void initShareData() {
        Intent intent = mContext.getIntent();
        mShare = intent.getBooleanExtra(EXTRA_SHARE, false);

    }


    /**
     * Pause and resume map one-to-one to background and foreground events sent through the
     * manager.
     */
    public void onPause() {
        mManager.sendEnterBackgroundEvent();

    }

    public void onResume() {
        mManager.sendEnterForegroundEvent();
    }

    public boolean isShare() {
        return mShare;
    }

    @Override
    public void onEvent(AlarmTimerEventModel timerEventModel) {
        mManager.alarmTimerUpdate();
    }

    @Override
    public void onEvent(GeneralEventModel eventModel) {
        mManager.generalEvent(eventModel);
    }


    /**
     * The method is synchronized, and mStatusReceive is nulled after unregistering, so a repeated
     * call skips unregisterReceiver, which throws for a receiver that is not registered. The
     * manager is destroyed last, after the bus and the receiver can no longer call into it.
     */
    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        if (mContext != null && mStatusReceive != null) {
            mContext.unregisterReceiver(mStatusReceive);
            mStatusReceive = null;
        }
        mManager.onDestroy();
    }

    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing EXTRA_STATE defaults to 0, which matches neither STATE_ON nor
                    // STATE_OFF. Transitional states such as turning on or off also fall to
                    // default, so only the final on/off states reach the manager.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    L.d(TAG, "bluetooth state change:" + blueState);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_ON:
                            mManager.notifyBluetoothChanged(true);
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            mManager.notifyBluetoothChanged(false);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };
}

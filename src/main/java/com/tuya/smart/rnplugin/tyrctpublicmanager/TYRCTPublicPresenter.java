/*
 * Tracks battery state for the panel and controls the keep-screen-on window flag. The constructor
 * subscribes to the SDK event bus, and onEvent replaces the cached battery model that getInfo
 * returns. registerReceiver and unregisterReceiver add or remove a BatteryReceiver for
 * battery-change broadcasts. onDestroy undoes all of this, so it must run once the activity is
 * done.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import android.app.Activity;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.rnplugin.tyrctpublicmanager.receiver.BatteryReceiver;
import com.tuyasmart.stencil.event.BatteryChangedEvent;
import com.tuyasmart.stencil.event.type.BatteryEventModel;

public class TYRCTPublicPresenter extends BasePresenter implements BatteryChangedEvent {
    /**
     * Tag that registerReceiver and unregisterReceiver compare against; any other tag makes both
     * calls do nothing.
     */
    public static final String RECEIVER_BATTERY = "receiver_battery";
    private BatteryReceiver mBatteryReceiver;
    protected final Activity mActivity;
    private BatteryEventModel mBatteryInfo;

    public TYRCTPublicPresenter(Activity activity) {
        this.mActivity = activity;
        // Starts with an empty model, so getInfo returns a non-null object before the first
        // battery event arrives.
        this.mBatteryInfo = new BatteryEventModel();
        TuyaSmartSdk.getEventBus().register(this);
    }

    public void registerReceiver(String tag) {
        // The null check makes a second registration a no-op, so only one receiver is ever
        // registered with the activity.
        if (TextUtils.equals(tag, RECEIVER_BATTERY) && this.mBatteryReceiver == null) {
            IntentFilter batteryFilter = new IntentFilter();
            batteryFilter.addAction("android.intent.action.BATTERY_CHANGED");
            this.mBatteryReceiver = new BatteryReceiver();
            this.mActivity.registerReceiver(this.mBatteryReceiver, batteryFilter);
        }
    }

    public synchronized void unregisterReceiver(String tag) {
        // Skipping when no receiver is held keeps a second call, such as the one from onDestroy,
        // from unregistering a receiver that is not registered, which Android rejects with
        // IllegalArgumentException.
        if (TextUtils.equals(tag, RECEIVER_BATTERY) && this.mBatteryReceiver != null) {
            this.mActivity.unregisterReceiver(this.mBatteryReceiver);
            this.mBatteryReceiver = null;
        }
    }

    public BatteryEventModel getInfo() {
        return this.mBatteryInfo;
    }

    public void cpuAlwaysOn(boolean on) {
        if (on) {
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }
    }

    private synchronized void acquireWakeLock() {
        if (this.mActivity != null) {
            // Posts to the UI thread so the window flag is changed there, whatever thread calls
            // cpuAlwaysOn.
            this.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 128 = FLAG_KEEP_SCREEN_ON
                    TYRCTPublicPresenter.this.mActivity.getWindow().addFlags(128);
                }
            });
        }
    }

    private synchronized void releaseWakeLock() {
        if (this.mActivity != null) {
            this.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clears the same flag (128, FLAG_KEEP_SCREEN_ON) that acquireWakeLock adds.
                    TYRCTPublicPresenter.this.mActivity.getWindow().clearFlags(128);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the battery receiver and clears the screen flag before leaving the event
        // bus, so nothing stays attached to the activity.
        unregisterReceiver(RECEIVER_BATTERY);
        releaseWakeLock();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(BatteryEventModel batteryEventModel) {
        // Replaces the cached model with the latest event, so getInfo reflects only the most
        // recent battery state.
        this.mBatteryInfo = batteryEventModel;
    }
}

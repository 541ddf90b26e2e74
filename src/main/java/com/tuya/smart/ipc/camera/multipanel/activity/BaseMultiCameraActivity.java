/*
 * Provides the shared setup for multi-camera screens: it keeps the device id, validates it, styles
 * the status bar and toolbar, and manages headset and audio handling while the screen is in the
 * foreground. onCreate registers the activity with ActivityUtils and restores mDevId from the
 * saved bundle, and onDestroy detaches it. checkDevice depends on that restore having run first.
 * onResume registers a headset receiver and takes audio, and onPause undoes both, so the two calls
 * must stay paired.
 */
package com.tuya.smart.ipc.camera.multipanel.activity;

import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.base.utils.StatusBarCompat;
import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.camera.utils.AppUtils;
import com.tuya.smart.camera.utils.AudioUtils;
import com.tuya.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuyasmart.stencil.base.activity.BaseActivity;

public abstract class BaseMultiCameraActivity extends BaseActivity {

    private final static String TAG = "BaseMultiCameraActivity";
    private HeadsetPlugReceiver mHeadsetPlugReceiver;
    protected String mDevId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.attachActivity(this);
        if (savedInstanceState != null)
            mDevId = savedInstanceState.getString("devId");
    }

    /**
     * 检查是否是有效的IPC或NVR设备
     * 无效设备不用进入页面了
     *
     * @return true：有效设备 false：无效设备
     */
    protected boolean checkDevice() {
        // A launch extra "extra_camera_uuid" always replaces mDevId, and the id is then checked
        // against the home SDK device list. If there is no extra, a null mDevId gives false, while
        // a restored mDevId gives true without any SDK lookup.
        Intent intent = getIntent();
        if (null == mDevId) {
            if (intent == null || intent.getStringExtra("extra_camera_uuid") == null)
                return false;
            mDevId = intent.getStringExtra("extra_camera_uuid");

            if (TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId) == null) {
                return false;
            }
            return true;
        } else {
            if (intent == null || intent.getStringExtra("extra_camera_uuid") == null)
                return true;
            mDevId = intent.getStringExtra("extra_camera_uuid");

            if (TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId) == null) {
                return false;
            }
            return true;
        }
    }

    @Override
    protected boolean isAdaptTheme() {
        return false;
    }

    @Override
    public void initSystemBarColor() {
        // Sets a fixed dark colour on the status bar for the camera screens.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
    }

    /**
     * 初始化导航栏
     */
    @Override
    protected void initToolbar() {
        if (mToolBar == null) {
            // Looks up the toolbar only once, so a toolbar set by a subclass is kept.
            mToolBar = findViewById(R.id.toolbar_top_view);
        }
    }

    @Override
    protected void setDisplayHomeAsUpEnabled(View.OnClickListener clickListener) {
        if (mToolBar != null) {
            mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
            if (clickListener != null)
                mToolBar.setNavigationOnClickListener(clickListener);
            else
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        onBackPressed();
                    }
                });
        }
    }

    /**
     * 注册耳机插拔广播，切换音频模式并暂停其他音乐播放
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerHeadSetPlugListener();
        // Both calls use the application context, and the same afChangeListener instance is later
        // passed to dispose in onPause.
        AudioUtils.choiceAudioModel(AppUtils.getContext(), 0);
        AudioUtils.pauseMusic(AppUtils.getContext(), afChangeListener);
        L.d("Current ClassName：", getClass().getSimpleName());
    }

    /**
     * 注销耳机插拔广播，释放音频焦点
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The field is null only when onPause runs before any onResume has registered a receiver.
        if (mHeadsetPlugReceiver != null) {
            unregisterReceiver(mHeadsetPlugReceiver);
        }
        AudioUtils.dispose(AppUtils.getContext(), afChangeListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.detachActivity(this);
    }

    private void registerHeadSetPlugListener() {

        // Builds a new receiver on every resume, which replaces the field, so it depends on
        // onPause unregistering the previous one first.
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Listens for both wired plug events and Bluetooth headset connection changes.
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }

    /**
     * Ignores focus changes, but one instance must be used for both the pause and the dispose
     * calls.
     */
    private AudioManager.OnAudioFocusChangeListener afChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };

}

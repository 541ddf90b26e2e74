/*
 * Builds the launch-options Bundle for a single-device panel and forwards scene events to the
 * panel's React context. The constructor reads the taste-device flag and the optional group id
 * from the activity's intent before subscribing to the event bus, and onDestroy unsubscribes.
 * getLaunchOptions takes the device from either the taste-device store or home data and adds home,
 * room, group and connectivity details. It always ends with the network type and the
 * universal-panel flag, even when no device is found. A page-close event finishes the activity.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.base.bean.DeviceLaunchOption;
import com.tuya.smart.panel.base.event.ScenEvent;
import com.tuya.smart.panel.base.event.SceneActionEvent;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.panel.reactnative.utils.FamilyManager;
import com.tuya.smart.panel.reactnative.utils.PanelProfileUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.event.PageCloseEvent;
import com.tuyasmart.stencil.event.type.PageCloseEventModel;
import com.tuyasmart.stencil.global.model.TuyaSmartTasteDevice;
import com.tuyasmart.stencil.utils.PreferencesUtil;

public class TYRCTSmartPanelPresenter extends TYRCTPanelPresenter implements PageCloseEvent {

    private static final String TAG = "TYRCTSmartPanelPresenter";
    protected final Activity mActivity;
    protected String mDeviceId;
    /**
     * True when the launch intent's isVDevice extra is set; this selects the taste-device store as
     * the device source.
     */
    protected boolean mIsTasteData;
    /**
     * -1 means the intent carried no extra_group_id.
     */
    protected long mGroupId;


    public TYRCTSmartPanelPresenter(Activity activity, String deviceId) {
        mActivity = activity;
        mDeviceId = deviceId;
        initData();
        TuyaSdk.getEventBus().register(this);
    }

    protected void initData() {
        Intent intent = mActivity.getIntent();
        mIsTasteData = intent.getBooleanExtra("isVDevice", false);
        mGroupId = intent.getLongExtra("extra_group_id", -1);
    }

    @Override
    public Bundle getLaunchOptions() {
        DeviceBean deviceBean = null;
        if (mIsTasteData) {
            deviceBean = TuyaSmartTasteDevice.getInstance().getDev(mDeviceId);
        } else {
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
        }
        boolean isBLE = false;
        DeviceLaunchOption deviceLaunchOption = new DeviceLaunchOption();
        if (deviceBean != null) {
            deviceLaunchOption.setBaseLaunchOption(deviceBean);
            deviceLaunchOption.isOnline(deviceBean.getIsOnline());
            deviceLaunchOption.isVDevice(mIsTasteData);
            Pair<Long, Long> pair = FamilyManager.getInstance().getHomeIdAndRoomId(mActivity,mDeviceId);
            deviceLaunchOption.setHomeId(pair.first);
            deviceLaunchOption.setRoomId(pair.second);
            HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(pair.first);
            if (homeBean != null) {
                deviceLaunchOption.isAdmin(homeBean.isAdmin());
                deviceLaunchOption.setRole(homeBean.getRole());
            }
            deviceLaunchOption.setName(deviceBean.getName());
            // With a group id, the group's name replaces the device name when the group is found,
            // but the id is passed on even if the group bean is missing.
            if (mGroupId != -1) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
                if (groupBean != null) {
                    deviceLaunchOption.setName(groupBean.getName());
                }
                deviceLaunchOption.setGroupId(mGroupId);
            }            if (deviceBean.isBluetooth()) {
                isBLE = true;
            }
            // Single-BLE devices ask the BLE manager. Other devices are re-read from home data, so
            // a taste-only device that is absent there gets no local-online value.
            if (deviceBean.isSingleBle()) {
                deviceLaunchOption.isLocalOnline(TuyaHomeSdk.getBleManager().isBleLocalOnline(mDeviceId));
            } else {
                DeviceBean deviceBean1 = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
                if (deviceBean1 != null) {
                    deviceLaunchOption.isLocalOnline(deviceBean1.getIsLocalOnline());
                }
            }
        }
        // Bluetooth devices report "BLE" without consulting PanelProfileUtil. With no device bean,
        // isBLE stays false and the profile lookup is used.
        deviceLaunchOption.setNetworkType(isBLE ? "BLE" : PanelProfileUtil.getNetworkType(mActivity, mDeviceId));
        // The preference key is the prefix plus the device id; for example, id d1 gives
        // tyrct_universal_paneld1. A missing key reads as false.
        deviceLaunchOption.isUniversalPanel(PreferencesUtil.getBoolean("tyrct_universal_panel" + mDeviceId, false));
        return deviceLaunchOption.getBundle();
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        mActivity.finish();
    }

    /**
     * Posted as createScene with the status under key creatScene; the event is dropped when the
     * activity is not a BasePanelReactActivity.
     */
    public void onEvent(ScenEvent event) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("creatScene", event.status);
        if (mActivity instanceof BasePanelReactActivity) {
            ReactContext reactContext = ((BasePanelReactActivity) mActivity).getReactContext();
            TYRCTCommonUtil.sendEvent(reactContext, "createScene", writableMap);
        }
    }

    /**
     * Posts the scene result as ty_panel_scene_create with id, type, action and result, under the
     * same activity-type condition.
     */
    public void onEvent(SceneActionEvent event) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("sceneId", event.getSceneId());
        writableMap.putString("sceneType", event.getSceneType());
        writableMap.putString("sceneAction", event.getSceneAction());
        writableMap.putBoolean("result", event.isResult());
        if (mActivity instanceof BasePanelReactActivity) {
            ReactContext reactContext = ((BasePanelReactActivity) mActivity).getReactContext();
            TYRCTCommonUtil.sendEvent(reactContext, "ty_panel_scene_create", writableMap);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }
}

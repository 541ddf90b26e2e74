/*
 * Builds the launch options a React Native panel receives when it opens for a mesh device or mesh
 * group, and bridges app events into that panel. The constructor reads the group id and
 * virtual-device flag from the host Activity's intent and takes the current home id from the
 * family service. It also registers on the SDK event bus; onDestroy unregisters it.
 * getLaunchOptions then reads the cached device bean and flattens it into one "devInfo" Bundle
 * with the helper converters. The two onEvent handlers either finish the Activity or forward
 * scene-creation results to JavaScript.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.bluemesh.util.ParseMeshUtils;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.base.event.ScenEvent;
import com.tuya.smart.panel.base.presenter.TYRCTPanelPresenter;
import com.tuya.smart.panel.reactnative.utils.TYRCTCommonUtil;
import com.tuya.smart.panel.reactnative.utils.TypesUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.event.PageCloseEvent;
import com.tuyasmart.stencil.event.type.PageCloseEventModel;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.Map;
import java.util.Set;

public class TYRCTMeshPanelPresenter extends TYRCTPanelPresenter implements PageCloseEvent {
    private static final String TAG = "TYRCTMeshPanelPresenter huohuo";
    /**
     * Device whose cached bean feeds getLaunchOptions; also part of the preference key that
     * decides isUniversalPanel.
     */
    private String mDeviceId;
    /**
     * Always cast to Activity in initData and on page close, so the presenter must be created with
     * an Activity context.
     */
    private final Context mContext;
    private boolean mIsTasteData;
    /**
     * -1 when the intent has no "extra_group_id", which means device mode; any other value
     * switches the name, room and groupId fields to the group.
     */
    private long mGroupId;
    /**
     * Stays -1 when no family service is found, so the isAdmin lookup then finds no home and
     * leaves the key out.
     */
    private long mHomeId = -1;

    public TYRCTMeshPanelPresenter(Context context, String devId) {
        super();
        L.d(TAG, "TYRCTMeshPanelPresenter create");
        mContext = context;
        mDeviceId = devId;
        // Must run before the first getLaunchOptions call, since that method reads mIsTasteData
        // and mGroupId.
        initData();
        // Registering makes this object receive PageCloseEventModel and ScenEvent until onDestroy
        // unregisters it.
        TuyaSdk.getEventBus().register(this);
    }

    private void initData() {
        Intent intent = ((Activity) mContext).getIntent();
        mIsTasteData = intent.getBooleanExtra("isVDevice", false);
        mGroupId = intent.getLongExtra("extra_group_id", -1);

        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            mHomeId = familyService.getCurrentHomeId();
        }
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle bundle = new Bundle();
        // If the device is not in the cache, every device field below is skipped and only
        // networkType, isUniversalPanel and possibly isAdmin reach the panel.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
        if (deviceBean != null) {
            bundle.putBundle("schema", schemaToBundle(deviceBean.getSchemaMap()));

            bundle.putString("panelCommonConfig", PreferencesGlobalUtil.getString("panel_common_config"));
            bundle.putString("bundleId", LauncherApplicationAgent.getInstance().getPackageName());
            boolean onlineStatus = ParseMeshUtils.isMeshOnline(deviceBean);
            // Devices reporting isBlueMeshWifi use their cloud online flag; all others use the
            // status computed by ParseMeshUtils.isMeshOnline.
            bundle.putBoolean("isOnline", deviceBean.isBlueMeshWifi() ? deviceBean.isCloudOnline() : onlineStatus);
            bundle.putBundle("dps", dpsListToBundle(deviceBean.getDps()));
            bundle.putInt("ability", deviceBean.getAbility());
            bundle.putDouble("attribute",deviceBean.getAttribute());
            if(deviceBean.getProductBean()!=null){
                bundle.putInt("capability", deviceBean.getProductBean().getCapability());
            }
            bundle.putString("icon", deviceBean.getIconUrl());
            bundle.putString("devId", deviceBean.getDevId());
            // gwId carries the device's own id, the same value as devId.
            bundle.putString("gwId", deviceBean.getDevId());
            bundle.putString("ui", deviceBean.getUi());
            bundle.putBoolean("isShare", false);
            bundle.putBundle("uiConfig", dpsListToBundle(deviceBean.getUiConfig()));
            bundle.putBoolean("isVDevice", mIsTasteData);
            // Keeps the text before the first underscore, e.g. ui "abc_1.0.0" gives uiId "abc".
            bundle.putString("uiId", deviceBean.getUi().split("_")[0]);
            bundle.putString("uiPhase", deviceBean.getUiPhase());
            bundle.putString("productId", deviceBean.getProductId());
            bundle.putBundle("panelConfig", panelConfigToBundle(deviceBean.getPanelConfig()));
            bundle.putString("pcc", ParseMeshUtils.getDeviceMainVenderId(deviceBean.getCategory()));
            bundle.putString("nodeId", deviceBean.getNodeId());
            bundle.putString("meshId", deviceBean.getMeshId());
            // Both meshId and sigmeshId carry getMeshId() here.
            bundle.putString("sigmeshId", deviceBean.getMeshId());
            bundle.putDouble("devAttribute", deviceBean.getDevAttribute());
            bundle.putString("uuid", deviceBean.getUuid());
            // dpName is added only when non-empty, so the panel must allow the key to be missing.
            if(deviceBean.getDpName()!=null&&deviceBean.getDpName().size()>0){
                bundle.putBundle("dpName", TypesUtil.mapToBundle(deviceBean.getDpName()));
            }

            AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());

            // Both ids stay 0 when the family service or the room lookup yields nothing; they are
            // read fresh here rather than from mHomeId.
            long homeId = 0;
            long roomId = 0;
            if (familyService != null) {
                homeId = familyService.getCurrentHomeId();
                RoomBean roomBean;
                // Group mode resolves the room from the group, device mode from the device id.
                if (mGroupId != -1) {
                    roomBean = familyService.getRoomBeanByGroupIdFromCurrentFamily(mGroupId);
                } else {
                    roomBean = familyService.getRoomBeanByDevIdFromCurrentFamily(deviceBean.getDevId());
                }
                if (roomBean != null) {
                    roomId = roomBean.getRoomId();
                }
            }
            // Default name; in group mode it is overwritten below by the group's name when the
            // group is cached.
            bundle.putString("name", deviceBean.getName());

            if (mGroupId != -1) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
                if (groupBean != null) {
                    bundle.putString("name", groupBean.getName());
                }
                bundle.putString("groupId", String.valueOf(mGroupId));
            }


            bundle.putBoolean("isLocalOnline", deviceBean.getIsLocalOnline());
            // Stored as doubles, so a room id of 12 reaches the panel as 12.0.
            bundle.putDouble("roomId", roomId);
            bundle.putDouble("homeId", homeId);
        }
        Application application = MicroContext.getApplication();
        // Added whether or not the device was found, as are isUniversalPanel and isAdmin.
        bundle.putString("networkType", NetworkUtil.getNetConnType(application).toUpperCase());

        boolean isUniversalPanel = PreferencesUtil.getBoolean("tyrct_universal_panel" + mDeviceId, false);
        bundle.putBoolean("isUniversalPanel", isUniversalPanel);

        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mHomeId);
        if (homeBean != null) {
            bundle.putBoolean("isAdmin", homeBean.isAdmin());
        }

        // All fields are nested under the single key "devInfo" of the returned Bundle.
        Bundle extendBundle = new Bundle();
        extendBundle.putBundle("devInfo", bundle);
        return extendBundle;
    }

    /**
     * Turns each schema entry into a sub-Bundle under its map key; a null or empty map gives an
     * empty Bundle.
     */
    private Bundle schemaToBundle(Map<String, SchemaBean> schemaMap) {
        Bundle bundle = new Bundle();

        if (schemaMap != null && !schemaMap.isEmpty()) {
            for (Map.Entry<String, SchemaBean> stringSchemaBeanEntry : schemaMap.entrySet()) {
                String key = stringSchemaBeanEntry.getKey();
                SchemaBean schemaBean = stringSchemaBeanEntry.getValue();

                Bundle subBundle = new Bundle();
                subBundle.putString("id", schemaBean.getId());
                subBundle.putString("code", schemaBean.getCode());
                subBundle.putString("name", schemaBean.getName());
                subBundle.putString("mode", schemaBean.getMode());
                subBundle.putString("type", schemaBean.getType());
                subBundle.putString("iconname", schemaBean.getIconname());
                subBundle.putString("schemaType", schemaBean.getSchemaType());
                // passive is written only when set, so a missing key means unknown rather than
                // false.
                if (schemaBean.getPassive() != null) {
                    subBundle.putBoolean("passive", schemaBean.getPassive());
                }
                subBundle.putString("property", schemaBean.getProperty());

                bundle.putBundle(key, subBundle);
            }
        }

        return bundle;
    }

    /**
     * Copies only String, Number and Boolean values; null entries and any other type, such as
     * nested maps or lists, are dropped.
     */
    private Bundle dpsListToBundle(Map<String, Object> dpsList) {
        Bundle bundle = new Bundle();
        Set<Map.Entry<String, Object>> entrys = dpsList.entrySet();

        for (Map.Entry<String, Object> entry : entrys) {
            String key = entry.getKey();
            Object obj = entry.getValue();
            if (obj == null) {
                continue;
            }
            if (obj instanceof String) {
                bundle.putString(key, (String) obj);
            } else if (obj instanceof Number) {
                // Integer values stay ints, while Long, Float and Double become doubles, e.g. a
                // Long 5 is stored as 5.0.
                if (obj instanceof Integer) {
                    bundle.putInt(key, (Integer) obj);
                } else {
                    bundle.putDouble(key, ((Number) obj).doubleValue());
                }
            } else if (obj instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) obj);
            }
        }

        return bundle;
    }

    /**
     * Stores every panel config value as its fastjson JSON text, so the panel gets strings only,
     * e.g. a map {a=1} becomes {"a":1}; a null map gives an empty Bundle.
     */
    private Bundle panelConfigToBundle(Map<String, Object> panelConfig) {
        Bundle bundle = new Bundle();

        if (panelConfig != null) {
            for (Map.Entry<String, Object> entry : panelConfig.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();

                // Null values become an empty string instead of the text null.
                bundle.putString(key, value == null ? "" : JSONObject.toJSONString(value));
            }
        }

        return bundle;
    }

    @Override
    public void onEvent(PageCloseEventModel event) {
        ((Activity) mContext).finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the event bus would keep the presenter, and through it the Activity, after
        // the panel is gone.
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Forwards the scene result to JavaScript as event "createScene" with the boolean under key
     * "creatScene"; it is dropped when the host is not a BasePanelReactActivity.
     */
    public void onEvent(ScenEvent event) {
        WritableMap params = Arguments.createMap();
        params.putBoolean("creatScene", event.status);
        if (mContext instanceof BasePanelReactActivity) {
            TYRCTCommonUtil.sendEvent(((BasePanelReactActivity) mContext).getReactContext(), "createScene", params);
        }
    }
}

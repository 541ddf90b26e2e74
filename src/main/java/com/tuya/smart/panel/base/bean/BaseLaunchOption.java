/*
 * Fills one Bundle, devInfo, with device, UI, home and user values for a panel launch, and
 * getBundle wraps it under the single key "devInfo". setBaseLaunchOption copies a whole
 * DeviceBean, and the other setters each write one key. Setters that share a key overwrite each
 * other, so the order of calls decides the result. For example, setBaseUiInfo called after
 * setBaseLaunchOption replaces ui, uiId and uiPhase. Subclasses add their own keys to the same
 * protected bundle.
 */
package com.tuya.smart.panel.base.bean;

import android.os.Bundle;

import com.tuya.smart.panel.reactnative.utils.TypesUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.start.LauncherApplicationAgent;

import java.util.Map;

/**
 * The launch options a React Native panel starts with: a "devInfo" bundle with the keys the
 * panel's JavaScript reads (the same keys the mesh panel presenter writes). Numbers that JS reads
 * as numbers (home, room) are doubles.
 */
public class BaseLaunchOption {

    /**
     * There is one bundle per option object, and it is protected so that subclasses can write
     * extra keys into it.
     */
    protected final Bundle devInfo = new Bundle();

    public void setBaseLaunchOption(DeviceBean deviceBean) {
        // A null schema map gives an empty bundle rather than a missing key.
        devInfo.putBundle("schema", schemaToBundle(deviceBean.getSchemaMap()));
        devInfo.putBundle("dps", TypesUtil.mapToBundle(deviceBean.getDps()));
        devInfo.putInt("ability", deviceBean.getAbility());
        devInfo.putDouble("attribute", deviceBean.getAttribute());
        // The "capability" key is absent when the device has no product bean.
        if (deviceBean.getProductBean() != null) {
            devInfo.putInt("capability", deviceBean.getProductBean().getCapability());
        }
        devInfo.putString("icon", deviceBean.getIconUrl());
        devInfo.putString("devId", deviceBean.getDevId());
        devInfo.putString("ui", deviceBean.getUi());
        // The null check keeps split from throwing; uiId is the text before the first underscore,
        // for example "abc_1.0" gives "abc", and a value with no underscore is kept whole.
        if (deviceBean.getUi() != null) {
            devInfo.putString("uiId", deviceBean.getUi().split("_")[0]);
        }
        devInfo.putString("uiPhase", deviceBean.getUiPhase());
        // getIsShare returns a Boolean, so a null value is sent as false.
        devInfo.putBoolean("isShare", Boolean.TRUE.equals(deviceBean.getIsShare()));
        devInfo.putBundle("uiConfig", TypesUtil.mapToBundle(deviceBean.getUiConfig()));
        devInfo.putString("productId", deviceBean.getProductId());
        devInfo.putBundle("panelConfig", TypesUtil.mapToBundle(deviceBean.getPanelConfig()));
        devInfo.putString("nodeId", deviceBean.getNodeId());
        devInfo.putString("meshId", deviceBean.getMeshId());
        devInfo.putDouble("devAttribute", deviceBean.getDevAttribute());
        devInfo.putString("uuid", deviceBean.getUuid());
        // A null or empty dpName map leaves the key out instead of writing an empty bundle.
        if (deviceBean.getDpName() != null && !deviceBean.getDpName().isEmpty()) {
            devInfo.putBundle("dpName", TypesUtil.mapToBundle(deviceBean.getDpName()));
        }
        // Sends the host application's package name.
        devInfo.putString("bundleId", LauncherApplicationAgent.getInstance().getPackageName());
    }

    /**
     * Overwrites the ui, uiId and uiPhase values that setBaseLaunchOption wrote, so it must be
     * called after that method for its values to stay.
     */
    public void setBaseUiInfo(UiInfo uiInfo) {
        devInfo.putString("ui", uiInfo.getUi());
        if (uiInfo.getUi() != null) {
            devInfo.putString("uiId", uiInfo.getUi().split("_")[0]);
        }
        devInfo.putString("uiPhase", uiInfo.getPhase());
        devInfo.putString("uiType", uiInfo.getType());
    }

    public void setPid(String productId) {
        devInfo.putString("productId", productId);
    }

    public void setHomeId(long homeId) {
        // The long is widened to a double, which is exact for ids up to 2^53.
        devInfo.putDouble("homeId", homeId);
    }

    public void setRoomId(long roomId) {
        devInfo.putDouble("roomId", roomId);
    }

    public void isAdmin(boolean isAdmin) {
        devInfo.putBoolean("isAdmin", isAdmin);
    }

    public void setRole(int role) {
        devInfo.putInt("role", role);
    }

    public void setName(String name) {
        devInfo.putString("name", name);
    }

    public void setNetworkType(String networkType) {
        devInfo.putString("networkType", networkType);
    }

    public void isOnline(Boolean isOnline) {
        // A null online flag is sent as false.
        devInfo.putBoolean("isOnline", isOnline != null && isOnline);
    }

    public void isLocalOnline(Boolean isLocalOnline) {
        devInfo.putBoolean("isLocalOnline", isLocalOnline != null && isLocalOnline);
    }

    public void isVDevice(boolean isVDevice) {
        devInfo.putBoolean("isVDevice", isVDevice);
    }

    public void setGroupId(long groupId) {
        // Unlike homeId and roomId, the group id is sent as a string; for example, 42 becomes
        // "42".
        devInfo.putString("groupId", String.valueOf(groupId));
    }

    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBundle("devInfo", devInfo);
        return bundle;
    }

    private static Bundle schemaToBundle(Map<String, SchemaBean> schemaMap) {
        Bundle bundle = new Bundle();
        if (schemaMap == null) {
            return bundle;
        }
        // Each schema entry becomes a sub-bundle stored under the map's own key.
        for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
            SchemaBean schemaBean = entry.getValue();
            Bundle subBundle = new Bundle();
            subBundle.putString("id", schemaBean.getId());
            subBundle.putString("code", schemaBean.getCode());
            subBundle.putString("name", schemaBean.getName());
            subBundle.putString("mode", schemaBean.getMode());
            subBundle.putString("type", schemaBean.getType());
            subBundle.putString("iconname", schemaBean.getIconname());
            subBundle.putString("schemaType", schemaBean.getSchemaType());
            // The check is needed because putBoolean takes a primitive and unboxing a null Boolean
            // would throw; with a null value the "passive" key is left out.
            if (schemaBean.getPassive() != null) {
                subBundle.putBoolean("passive", schemaBean.getPassive());
            }
            subBundle.putString("property", schemaBean.getProperty());
            bundle.putBundle(entry.getKey(), subBundle);
        }
        return bundle;
    }
}

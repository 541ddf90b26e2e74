/*
 * Holds the identity of the panel being opened, either a device id or a group id plus two flags,
 * built through the nested Builder. It also lazily sorts the panel into one of the PanelType
 * constants. The fields are fixed at construction, and only the cached type changes. That type is
 * filled on the first getPanelType call from the SDK's cached group or device data and is reused
 * afterwards.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.config;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class PanelConfig {
    private String mDeviceID;
    private long mGroupID;
    private boolean mIsVDevice = false;
    private boolean mIsShareData = false;
    private Integer mType;

    private PanelConfig(String mDeviceID, long mGroupID, boolean isVDevice, boolean isShareData) {
        this.mDeviceID = mDeviceID;
        this.mGroupID = mGroupID;
        this.mIsVDevice = isVDevice;
        this.mIsShareData = isShareData;
    }

    /**
     * A positive group id takes precedence over the device id, and the Builder's default of -1
     * makes a config built without setGroupID a device panel. For example, group 5 with a
     * non-empty mesh id and type 1 gives MESH_GROUP_PANEL, while any other or uncached group gives
     * GROUP_PANEL.
     */
    public int getPanelType() {
        // The result is cached, so later changes to the SDK data do not reclassify this config.
        // UNKNOWN_PANEL is assigned first, but each branch below overwrites it.
        if (mType == null) {
            mType = PanelType.UNKNOWN_PANEL;
            if (mGroupID > 0) {
                //group
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupID);
                if (groupBean != null && !TextUtils.isEmpty(groupBean.getMeshId()) && groupBean.getType() == 1) {
                    // BT mesh group panel
                    mType = PanelType.MESH_GROUP_PANEL;
                } else {
                    // Virtual group panel
                    mType = PanelType.GROUP_PANEL;
                }
            } else {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceID);
                if (deviceBean != null && deviceBean.isBleMesh()) {
                    // BT mesh device panel
                    mType = PanelType.MESH_SMART_PANEL;
                } else {
                    // smart panel
                    mType = PanelType.SMART_PANEL;
                }
            }

        }
        return mType;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public long getGroupID() {
        return mGroupID;
    }

    public boolean isVDevice() {
        return mIsVDevice;
    }

    public boolean isShareData() {
        return mIsShareData;
    }

    public static class Builder {
        String mDeviceID;
        long mGroupID = -1L;
        boolean mIsVDevice = false;
        boolean mIsShareData = false;

        public Builder setDeviceID(String mDeviceID) {
            this.mDeviceID = mDeviceID;
            return this;
        }

        public Builder setGroupID(long groupID) {
            this.mGroupID = groupID;
            return this;
        }

        public Builder setIsVDevice(boolean isVDevice) {
            this.mIsVDevice = isVDevice;
            return this;
        }

        public Builder setIsShareData(boolean isShareData) {
            this.mIsShareData = isShareData;
            return this;
        }

        public PanelConfig build() {
            return new PanelConfig(mDeviceID, mGroupID, mIsVDevice, mIsShareData);
        }
    }
}

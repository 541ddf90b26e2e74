/*
 * Holds the ids and flags a panel is opened with, and works out once which panel type they denote
 * by looking up the group or device in the SDK's data instance. Instances come only from the
 * nested Builder, and every field is final except the cached type.
 */
package com.tuya.smart.panel.reactnative.config;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class PanelConfig {

    private final String mDeviceID;
    private final long mGroupID;
    private final boolean mIsVDevice;
    private final boolean mIsShareData;
    /**
     * Cached result of getPanelType: null until the first call, then reused even if the SDK's
     * group or device data changes.
     */
    private Integer mType;

    private PanelConfig(String deviceID, long groupID, boolean isVDevice, boolean isShareData) {
        mDeviceID = deviceID;
        mGroupID = groupID;
        mIsVDevice = isVDevice;
        mIsShareData = isShareData;
    }

    /**
     * A group id above zero takes precedence over any device id. The group is a mesh group only
     * when its bean exists, has a non-empty mesh id and has type 1; otherwise it is a plain group.
     * With no group, a null or empty device id gives the universal panel, a BLE mesh device gives
     * the mesh panel, and anything else gives the smart panel, including an id with no bean. For
     * example, groupID -1 with deviceID "abc" and no bean gives SMART_PANEL (4).
     */
    public int getPanelType() {

        if (mType == null) {

            // This is only a starting value: every branch below overwrites it.
            mType = PanelType.UNKNOWN_PANEL;

            if (mGroupID > 0) {

                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupID);

                mType = groupBean != null && !TextUtils.isEmpty(groupBean.getMeshId()) && groupBean.getType() == 1
                        ? PanelType.MESH_GROUP_PANEL
                        : PanelType.GROUP_PANEL;
            } else {

                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceID);
                if (TextUtils.isEmpty(mDeviceID)) {
                    mType = PanelType.SMART_UNIVERSAL_PANEL;
                } else {
                    mType = deviceBean != null && deviceBean.isBleMesh()
                            ? PanelType.MESH_SMART_PANEL
                            : PanelType.SMART_PANEL;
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
        /**
         * -1 marks "no group"; getPanelType treats every value up to 0 the same way.
         */
        long mGroupID = -1;
        boolean mIsVDevice;
        boolean mIsShareData;

        public Builder setDeviceID(String deviceID) {
            mDeviceID = deviceID;
            return this;
        }

        public Builder setGroupID(long groupID) {
            mGroupID = groupID;
            return this;
        }

        public Builder setIsVDevice(boolean isVDevice) {
            mIsVDevice = isVDevice;
            return this;
        }

        public Builder setIsShareData(boolean isShareData) {
            mIsShareData = isShareData;
            return this;
        }

        public PanelConfig build() {
            return new PanelConfig(mDeviceID, mGroupID, mIsVDevice, mIsShareData);
        }
    }
}

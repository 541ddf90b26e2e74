/*
 * Holds a panel's device id, group id and flags, built through the nested Builder, and works out
 * the panel type lazily. getPanelType reads the SDK's cached group or device once, on its first
 * call, and keeps the result in mType. Later calls return that cached type even if the SDK data
 * changes.
 */
package com.tuya.smart.rnplugin.tyrcttopbar.config;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class PanelConfig {

    private String mDeviceID;
    private long mGroupID;
    private boolean mIsVDevice;
    private boolean mIsShareData;

    /**
     * Null means the type has not been computed yet.
     */
    private Integer mType;

    private PanelConfig(String devID, long groupID, boolean isVDevice, boolean isShareData) {
        mDeviceID = devID;
        mGroupID = groupID;
        mIsVDevice = isVDevice;
        mIsShareData = isShareData;
    }

    public int getPanelType() {
        if (mType == null) {
            // Both branches below overwrite this, so the unknown value never comes back.
            mType = PanelType.UNKNOWN_PANEL;
            // Any positive id is treated as a group, while the Builder's default -1 or 0 takes the
            // device branch.
            if (mGroupID > 0) {
                GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupID);
                // Only a mesh group of type 1 becomes a mesh group panel. A missing group, an
                // empty mesh id or another type gives a plain group panel.
                if (group != null && !TextUtils.isEmpty(group.getMeshId())) {
                    mType = group.getType() == 1 ? PanelType.MESH_GROUP_PANEL : PanelType.GROUP_PANEL;
                } else {
                    mType = PanelType.GROUP_PANEL;
                }
            } else {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceID);
                // A device missing from the cache falls back to a smart panel.
                mType = deviceBean != null && deviceBean.isBleMesh() ? PanelType.MESH_SMART_PANEL : PanelType.SMART_PANEL;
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
         * -1 stands for no group, so getPanelType takes the device branch.
         */
        long mGroupID = -1;
        boolean mIsVDevice;
        boolean mIsShareData;

        public Builder setDeviceID(String devID) {
            mDeviceID = devID;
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

/*
 * Lets callers read and send data points for one group pack. Reading returns the dps held in the
 * bean given at construction. Sending goes through a GroupPackModel keyed by that bean's pack id,
 * and control does the same thing as publishDps.
 */
package com.tuya.smart.lighting.sdk.group.pack.impl;

import com.tuya.smart.lighting.sdk.api.ILightingGroupPackDpsManager;
import com.tuya.smart.lighting.sdk.area.AbsLightingDpsManager;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.group.pack.model.GroupPackModel;
import com.tuya.smart.sdk.api.IResultCallback;

public class LightingGroupPackDpsManager extends AbsLightingDpsManager implements ILightingGroupPackDpsManager {

    private final GroupPackModel mGroupPackModel;
    private GroupPackBean mGroupPackBean;


    public LightingGroupPackDpsManager(long mProjectId, GroupPackBean groupPackInfo) {
        // Rejected early because the constructor reads the pack id from the bean on the next
        // lines.
        if (groupPackInfo == null) {
            throw new IllegalArgumentException("groupPackBean cannot be null");
        }
        mGroupPackBean = groupPackInfo;
        mGroupPackModel = new GroupPackModel(mProjectId, groupPackInfo.getGroupPackageId());
    }

    @Override
    public void onDestroy() {
    }


    @Override
    public String getDps() {
        // Returns the dps string from the bean captured at construction, or an empty string if no
        // bean is held.
        if (mGroupPackBean != null) {
            return mGroupPackBean.getDps();
        }
        return "";
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        mGroupPackModel.controlGroupPack(dps, callback);
    }

    @Override
    public void control(String dps, IResultCallback callback) {
        publishDps(dps, callback);
    }

}

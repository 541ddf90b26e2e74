/*
 * Head of the edit chain: onDeal takes the group-pack id, fetches that pack's info through the
 * group-pack plugin and converts it to a GroupPackBeanExt. It shares the bean with later
 * group-pack stages and hands it to the next stage. An empty id is reported to the listener and
 * nothing is fetched.
 */
package com.tuya.smart.lighting.sdk.group.pack.transfer.impl;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBeanExt;
import com.tuya.smart.lighting.sdk.group.pack.transfer.BaseGroupPackDeal;
import com.tuya.smart.lighting.sdk.group.pack.utils.DataConverter;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

/**
 * 获取包组数据
 */
public class GetGroupPackInfoDeal extends BaseGroupPackDeal<String> {

    private String groupPackId;

    public GetGroupPackInfoDeal(long gid, String groupPackId, DefaultDeviceTransferListener transferListener) {
        super(gid, -1, null, transferListener);
        this.groupPackId = groupPackId;
    }


    @Override
    public int onDeal(String groupPackId) {
        LightingLoggerHelper.input(params, groupPackId);
        // The argument overrides the constructor's id, so the caller must pass the id here as
        // well.
        this.groupPackId = groupPackId;
        if (TextUtils.isEmpty(groupPackId)) {
            transferListener.onError("internal error,groupPackId cannot be null", "");
        } else {
            getGroupPackInfo(this.groupPackId);
        }
        return DEAL_WAITING_FOR;
    }

    /**
     * 获取包组信息并传给后续流程
     */
    private void getGroupPackInfo(String groupPackId) {
        ITuyaLightingGroupPackPlugin ituyaLightingMeshPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        ituyaLightingMeshPlugin.newGroupPackInstance(gid, groupPackId).getPackedGroupInfo(new ITuyaResultCallback<GroupPackBean>() {
            @Override
            public void onSuccess(GroupPackBean result) {
                GroupPackBeanExt groupPackBeanExt = DataConverter.convert(result);
                // The bean shared with later stages comes from its own conversion call; the mesh
                // filter later replaces it with the bean it updates.
                passGroupPackToOtherDeals(DataConverter.convert(result));
                event("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
                getNextDeal().onDeal(groupPackBeanExt);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure the chain stops here and no later stage is called.
                errorMsg.add(errorMessage);
                transferListener.onError(errorMessage, errorCode);
            }
        });
    }


    @Override
    public void onCancel() {

    }
}

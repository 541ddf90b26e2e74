/*
 * Runs one step in a chain of group-pack transfer deals. It takes the filtered groups from the
 * previous step and, when the pack bean lists devices to add or remove in the cloud, asks the
 * group-pack plugin to apply them. It then hands a TransferResultSummary to the next deal. The
 * cloud call is asynchronous, so onDeal returns DEAL_WAITING_FOR and the chain continues from the
 * callback. mGroupPackBean, gid, devIds and transferListener come from BaseGroupPackDeal and must
 * be set before onDeal runs.
 */
package com.tuya.smart.lighting.sdk.group.pack.transfer.impl;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.group.pack.transfer.BaseGroupPackDeal;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.ArrayList;
import java.util.List;

public class SaveDevicesToGroupPackByCloudDeal extends BaseGroupPackDeal<List<FilterGroup>> {

    public SaveDevicesToGroupPackByCloudDeal(long gid, long groupPackageId, List<String> devIds, DefaultDeviceTransferListener listener) {
        super(gid, groupPackageId, devIds, listener);
    }

    @Override
    public int onDeal(final List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(params, filterGroups);
        // With no pack bean, the listener gets an error and no next deal is called, so the chain
        // ends here even though the return value is the same waiting code.
        if (mGroupPackBean == null) {
            transferListener.onError("internal error,SaveDevicesToGroupPackByCloudDeal#mGroupPackBean cannot be null", "");
            return DEAL_WAITING_FOR;
        }
        // The cloud update runs only if at least one of the add or delete lists is non-empty; a
        // null list counts as empty.
        if ((mGroupPackBean.getDevicesForAddByCloud() != null && mGroupPackBean.getDevicesForAddByCloud().size() > 0) ||
                (mGroupPackBean.getDevicesForDeleteByCloud() != null && mGroupPackBean.getDevicesForDeleteByCloud().size() > 0)) {
            // The next deal is called from inside this callback, not before onDeal returns.
            PluginManager.service(ITuyaLightingGroupPackPlugin.class).newGroupPackInstance(gid, mGroupPackBean.getGroupPackageId()).updateDevicesByIds(
                    mGroupPackBean.getDevicesForAddByCloud(),
                    mGroupPackBean.getDevicesForDeleteByCloud(),
                    new ITuyaResultCallback<DeviceTaskResultBean>() {
                        @Override
                        public void onSuccess(DeviceTaskResultBean bean) {
                            TransferResultSummary summary = new TransferResultSummary();
                            summary.setFilterGroups(filterGroups);
                            // Only the success path attaches the cloud task result to the summary.
                            summary.setUpdateDevicesByCloudResult(bean);
                            event("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
                            getNextDeal().onDeal(summary);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            TransferResultSummary summary = new TransferResultSummary();
                            summary.setFilterGroups(filterGroups);
                            event("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
                            getNextDeal().onDeal(summary);
                        }
                    });
        } else {
            // With nothing to change in the cloud, the next deal runs synchronously on this thread
            // before onDeal returns.
            TransferResultSummary summary = new TransferResultSummary();
            summary.setFilterGroups(filterGroups);
            event("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
            getNextDeal().onDeal(summary);
        }
        return DEAL_WAITING_FOR;
    }

    /**
     * Returns the IDs in devIds that appear in no filter group's device list. Example: devIds [a,
     * b, c] and groups holding b and d give [a, c]. The copy is returned unchanged when devIds or
     * filterGroups is empty.
     */
    private List<String> getRestDeviceIds(List<FilterGroup> filterGroups) {
        List<String> result = new ArrayList<>(devIds);
        if (devIds == null || devIds.isEmpty() || filterGroups == null || filterGroups.isEmpty()) {
            return result;
        }
        for (FilterGroup group : filterGroups) {
            List<ComplexDeviceBean> devices = group.getDevices();
            if (devices != null) {
                for (ComplexDeviceBean bean : devices) {
                    if (devIds.contains(bean.getDevId())) {
                        // remove drops only the first matching entry, so devIds [a, a] with a
                        // found once in the groups leaves [a].
                        result.remove(bean.getDevId());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Nothing is cancelled, so a cloud request already sent still calls the next deal when it
     * completes.
     */
    @Override
    public void onCancel() {

    }
}

/*
 * Decides whether a tapped device group can open its panel by fetching the group's device list.
 * When no devices are found it shows a toast to non-admins, or a dialog to admins offering to
 * manage or dismiss the group, and returns DEAL_OPEN_ERROR. Otherwise it picks one representative
 * device and hands it to an optional EnvCheck, or passes the group itself to the next deal. Dialog
 * actions route to group editing pages, or dismiss the group through the home SDK or the mesh
 * service and then notify the device service so the homepage can drop the group.
 */
package com.tuya.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panelcaller.R;
import com.tuya.smart.panelcaller.utils.DevUtils;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

public class GroupCheck extends BaseClickDeal<GroupBean> {
    /**
     * Host activity used for strings, toasts, dialogs and routing; it must be non-null before
     * onDeal runs.
     */
    protected Activity mActivity;
    /**
     * Non-admins only ever get a toast for an empty group; admins get the manage and dismiss
     * dialogs.
     */
    private boolean mIsAdmin = false;
    /**
     * Optional; when set, dealGroup sends the chosen device through it instead of the next deal.
     * setEnvCheck returns the same object so the caller can keep using it.
     */
    private EnvCheck mEnvCheck;

    public GroupCheck(Activity mActivity, boolean isAdmin) {
        this.mActivity = mActivity;
        this.mIsAdmin = isAdmin;
    }

    public EnvCheck setEnvCheck(EnvCheck envCheck) {
        mEnvCheck = envCheck;
        return mEnvCheck;
    }

    @Override
    public int onDeal(GroupBean devBean) {
        final int[] result = new int[1];
        List<DeviceBean> deviceBeanList = TuyaHomeSdk.getDataInstance().getGroupDeviceList(devBean.getId());
        // An empty list alone does not fail here: if getDeviceNum() is non-zero the group still
        // goes to dealGroup, where a type 1 group with an empty list finds no device and ends in
        // the no-device dialog.
        if (deviceBeanList == null || (deviceBeanList.size() < 1 && devBean.getDeviceNum() == 0)) {
            // Mesh groups (type 1 with a mesh id) get the bottom sheet that leads to the mesh
            // editor; all others get the standard dialog.
            if (!TextUtils.isEmpty(devBean.getMeshId()) && devBean.getType() == 1) {
                showNoMeshDeviceInGroupDialog(devBean, mActivity.getString(R.string.group_no_device));
            } else {
                showNoDeviceInGroupDialog(devBean, mActivity.getString(R.string.group_no_device));
            }
            result[0] = DEAL_OPEN_ERROR;
        } else {
            result[0] = dealGroup(devBean, deviceBeanList);
        }
        return result[0];
    }

    private int dealGroup(GroupBean devBean, List<DeviceBean> list) {
        final DeviceBean deviceBean;
        // Types 0 and 2 build a device from the group bean itself through DevUtils, type 1 picks a
        // real member device, and any other type has no representative device.
        if (devBean.getType() == 0 || devBean.getType() == 2) {
            deviceBean = DevUtils.getDeviceBeanIntance(devBean);
        } else if (devBean.getType() == 1 && list != null) {
            deviceBean = getOnlineDev(list);
        } else {
            deviceBean = null;
        }
        int result;
        if (deviceBean != null) {
            if (mEnvCheck != null) {
                result = mEnvCheck.deal(deviceBean);
            } else {
                // Without an EnvCheck the group bean, not the device, is passed on; with no next
                // deal the flow ends with DEAL_FLOW_OVER.
                result = getNextDeal() != null ? getNextDeal().deal(devBean) : DEAL_FLOW_OVER;
            }
        } else {
            showNoDeviceInGroupDialog(devBean, mActivity.getString(R.string.group_no_device));
            result = DEAL_OPEN_ERROR;
        }
        return result;
    }

    /**
     * Returns the first non-null online device. If none is online it returns the last non-null
     * device seen, and it returns null only when the list is empty or every entry is null.
     * Example: [offline A, null, offline B] gives B, while [offline A, online B, offline C] gives
     * B by breaking there.
     */
    private static DeviceBean getOnlineDev(List<DeviceBean> list) {
        DeviceBean deviceBean = null;
        for (DeviceBean dev : list) {
            if (dev == null) {
                continue;
            } else if (dev.getIsOnline()) {
                deviceBean = dev;
                break;
            }
            deviceBean = dev;
        }
        return deviceBean;
    }

    /**
     * 弹出提示
     *
     * @param groupBean 群组
     * @param msg       提示信息
     */
    private void showNoDeviceInGroupDialog(final GroupBean groupBean, String msg) {
        if (groupBean == null) {
            return;
        }

        if (!mIsAdmin) {
            ToastUtil.showToast(mActivity, R.string.group_no_device);
        } else {
            // Shared groups get a message-only dialog whose confirm does nothing; the dismiss and
            // manage actions below are offered only for groups that are not shared.
            if (groupBean.isShare()) {
                FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, msg, "", new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                    }
                });
            } else {
                // Here the positive button leads to the dismiss confirmation and the negative one
                // opens the group editor; both listeners return true.
                FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, "", msg, mActivity.getString(R.string.group_no_device_dismiss), mActivity.getString(R.string.group_no_device_manage), true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        showConfirmDismissDialog(groupBean.getId());
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        gotoEditGroupActivity(groupBean.getId());
                        return true;
                    }
                });
            }
        }
    }

    /**
     * 弹出提示 mesh 群组没有设备
     *
     * @param groupBean 群组
     * @param msg       提示信息
     */
    private void showNoMeshDeviceInGroupDialog(final GroupBean groupBean, String msg) {
        if (!mIsAdmin) {
            ToastUtil.showToast(mActivity, R.string.group_no_device);
        } else {
            String[] menus = new String[]{mActivity.getString(R.string.group_no_device_manage), mActivity.getString(R.string.group_no_device_dismiss)};
            // Position 0 is the first menu entry (manage, opening the mesh group editor) and
            // position 1 is dismiss, so the order of the menus array must match these indexes.
            FamilyDialogUtils.showBottomChooseDialog(mActivity, null, msg, menus, mActivity.getString(R.string.action_cancel), new FamilyDialogUtils.SingleChooseListener() {
                @Override
                public void onChoose(int position) {
                    if (position == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", groupBean.getProductId());
                        bundle.putString("meshId", groupBean.getMeshId());
                        bundle.putLong("groupId", groupBean.getId());
                        // The group's category is sent under the key vendorId.
                        bundle.putString("vendorId", groupBean.getCategory());
                        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "meshGroupEdit", bundle));
                    } else if (position == 1) {
                        showMeshConfirmDismissDialog(groupBean);
                    }
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
    }

    private void showMeshConfirmDismissDialog(final GroupBean meshGroupBean) {
        String meshTitle = mActivity.getString(R.string.ty_simple_confirm_title);
        String meshMsg = mActivity.getString(R.string.group_dismiss_dialog_title);
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, meshTitle, meshMsg, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {

                BlueMeshService blueMeshService = (BlueMeshService) (MicroContext.getServiceManager().findServiceByInterface(BlueMeshService.class.getName()));
                // If no mesh service is registered the confirm does nothing, and the loading view
                // is never shown.
                if (blueMeshService == null)
                    return;
                // The full-page loader is hidden in both callbacks, so it is cleared whichever way
                // the request ends.
                ProgressUtils.showLoadingViewFullPage(mActivity);
                blueMeshService.getBlueMeshMoreManager().dismissMeshGroup(meshGroupBean, new IResultCallback() {

                    @Override
                    public void onError(String code, String error) {
                        ProgressUtils.hideLoadingViewFullPage();
                        NetworkErrorHandler.showErrorTip(mActivity, code, error);
                    }

                    @Override
                    public void onSuccess() {
                        ProgressUtils.hideLoadingViewFullPage();
                        notifyHomepageUpdateWhenDissolved(meshGroupBean.getId());
                        ToastUtil.showToast(mActivity, mActivity.getString(R.string.group_dismiss_success));
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Lets the device service refresh the homepage after a group is dissolved; this is skipped
     * when that service is not registered.
     */
    private void notifyHomepageUpdateWhenDissolved(long groupId) {
        AbsDeviceService absDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (absDeviceService != null) {
            absDeviceService.onGroupDissolved(groupId);
        }
    }

    private void showConfirmDismissDialog(final long groupId) {
        String title = mActivity.getString(R.string.ty_simple_confirm_title);
        String msg = mActivity.getString(R.string.group_dismiss_dialog_title);
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, title, msg, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                // Plain groups are dismissed through the home SDK with no loading view; on success
                // the toast is shown before the homepage is notified, the reverse of the mesh
                // path.
                TuyaHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.showToast(mActivity, mActivity.getString(R.string.group_dismiss_success));
                        notifyHomepageUpdateWhenDissolved(groupId);
                    }

                    @Override
                    public void onError(String code, String error) {
                        NetworkErrorHandler.showErrorTip(mActivity, code, error);
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    private void gotoEditGroupActivity(long groupId) {
        Bundle bundle = new Bundle();
        // The group id goes under extra_group_id, the same key PanelCallerUtils uses when it opens
        // a panel for a group.
        bundle.putLong("extra_group_id", groupId);
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "group").putExtras(bundle));

    }

    @Override
    public void onCancel() {
    }
}

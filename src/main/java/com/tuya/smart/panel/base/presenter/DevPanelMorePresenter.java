/*
 * Adds device-only actions to PanelMorePresenter. The constructor makes a device instance for
 * mDevId, which the base constructor has already read from the intent. onItemClick dispatches each
 * menu id to a dialog, a routed screen or an activity. Rename and removal call the device or share
 * API asynchronously and report back through mHandler with MSG_TOAST, MSG_RENAME_SUCCESS or
 * MSG_REMOVED, which the base handleMessage turns into a toast, a new name or closing the screen.
 * The DeviceBean is read fresh from the data cache each time it is needed, and onDestroy releases
 * the device instance.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.control.activity.DevLinkActivity;
import com.tuya.smart.control.activity.DevMultiLinkActivity;
import com.tuya.smart.control.activity.DevSyncControlActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.PanelRouter;
import com.tuya.smart.panel.base.action.DeviceServiceManager;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.base.utils.PanelUtils;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.newota.OtaModuleRouter;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.List;

/**
 * The "more" screen of one device: rename, room, firmware check, add to group, share, feedback,
 * device info, device link, sync control and multi-control, and removal, through the device
 * instance and the routes of the other screens.
 */
public class DevPanelMorePresenter extends PanelMorePresenter {

    /**
     * This device instance serves rename and removal; updateDataTool replaces it and onDestroy
     * releases it.
     */
    protected ITuyaDevice mDevice;

    public DevPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
        // This call is safe here because the base constructor has already set mDevId from the
        // intent.
        updateDataTool();
    }

    public void updateDataTool() {
        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
    }

    /**
     * Reads the bean from the cache on every call, so it returns null when the device is not, or
     * is no longer, in the cache.
     */
    protected DeviceBean getDeviceBean() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
    }

    protected boolean isShareDevice() {
        DeviceBean deviceBean = getDeviceBean();
        // A missing bean, or a null or false share flag, counts as not shared.
        return deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsShare());
    }

    @Override
    public void onItemClick(int id) {
        // The base method does nothing, but calling it first keeps any handling of shared rows
        // ahead of the device-only ones.
        super.onItemClick(id);
        if (id == R.id.action_rename) {
            // Renaming and moving the device to another room are offered to admins only; for other
            // users the tap does nothing.
            if (isAdmin) {
                showRenameDialog();
            }
        } else if (id == R.id.action_dev_position) {
            if (isAdmin) {
                gotoConfigDevicePosition();
            }
        } else if (id == R.id.action_check_update) {
            checkUpdate();
        } else if (id == R.id.action_unconnect || id == R.id.action_remove_share) {
            if (isShareDevice()) {
                showUnBindShareDeviceDialog();
            } else {
                showUnBindDialog();
            }
        } else if (id == R.id.action_add_group) {
            gotoAddGroup();
        } else if (id == R.id.action_share) {
            gotoShareDevice();
        } else if (id == R.id.action_migration) {
            DeviceBean deviceBean = getDeviceBean();
            Bundle bundle = new Bundle();
            bundle.putString("dev_id", mDevId);
            // The name is sent as null when the device is no longer cached.
            bundle.putString("dev_name", deviceBean == null ? null : deviceBean.getName());
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "GatewayMigration").putExtras(bundle));
        } else if (id == R.id.action_feedback) {
            DeviceBean deviceBean = getDeviceBean();
            // The product id is null when the bean is missing.
            PanelUtils.gotoFeedbackActivity2(mContext, deviceBean == null ? null : deviceBean.getProductId(), mPanelName);
        } else if (id == R.id.action_dev_info) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_devid", mDevId);
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, PanelRouter.ACTIVITY_DEVICE_INFO).putExtras(bundle));
        } else if (id == R.id.action_link) {
            DevLinkActivity.start(mContext, mDevId);
        } else if (id == R.id.action_sync_control) {
            DevSyncControlActivity.start(mContext, mDevId);
        } else if (id == R.id.action_mutil_switch_link) {
            DevMultiLinkActivity.start(mContext, mDevId);
        }
    }

    /**
     * Opens the firmware page once the check found the device's upgrade information.
     */
    protected void checkUpdate() {
        // On error the message is shown as a toast; on success only the device id is passed on,
        // and the upgrade list and check mode are not read.
        OTABaseCheckManager.check(mContext, mDevId, new OTABaseCheckManager.ICheckResult() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.shortToast(mContext, errorMsg);
            }

            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans, OTABaseCheckManager.CheckStatusEnum mode) {
                Bundle bundle = new Bundle();
                bundle.putString(OtaModuleRouter.DEVICE_ID, mDevId);
                UrlBuilder urlBuilder = new UrlBuilder(mContext, OtaModuleRouter.ACTIVITY_UPDATE_OTA);
                urlBuilder.putExtras(bundle);
                UrlRouter.execute(urlBuilder);
            }
        });
    }

    protected void gotoConfigDevicePosition() {
        Intent intent = new Intent(mContext, ConfigPositionActivity.class);
        intent.putExtra("intent_action_deviceid", mDevId);
        // The room id is -1 when the base constructor found no room for the device.
        intent.putExtra("intent_action_roomid", currentRoomId);
        ((Activity) mContext).startActivityForResult(intent, 1006);
    }

    /**
     * A new group made from this device: the group screen reads extra_dev_id when no group id is
     * given.
     */
    protected void gotoAddGroup() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_dev_id", mDevId);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, PanelRouter.ACTIVITY_GROUP).putExtras(bundle));
    }

    protected void gotoShareDevice() {
        Bundle bundle = new Bundle();
        bundle.putString("intent_devid", mDevId);
        bundle.putString("intent_mode", "dev");
        bundle.putBoolean(NOT_FINISH_BEFORE_ACTIVITY, true);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "dev_share_edit").putExtras(bundle));
    }

    protected void showRenameDialog() {
        // The input is pre-filled with the current panel name.
        FamilyDialogUtils.simpleInputDialog((Activity) mContext,
                mContext.getString(R.string.rename),
                "",
                mPanelName,
                mContext.getString(R.string.cancel),
                mContext.getString(R.string.save),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String input) {
                        // Input that is empty or made only of spaces, such as "   ", shows a toast
                        // through the handler and returns false instead of renaming.
                        if (input.trim().isEmpty()) {
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_TOAST, com.tuyasmart.stencil.R.string.device_name_is_null));
                            return false;
                        }
                        // The untrimmed input is sent, so " Lamp " keeps its spaces.
                        renameTitle(input);
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    protected void renameTitle(final String titleName) {
        // The rename is asynchronous; mPanelName changes only after success, when the handler
        // message arrives.
        mDevice.renameDevice(titleName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                // Other services hear of the new name before the screen updates its own copy.
                DeviceServiceManager.onDeviceNameChanged(mDevId, titleName);
                ToastUtil.shortToast(mContext, mContext.getString(R.string.success));
                // The name is wrapped in a Result because the base handleMessage accepts the new
                // name only as a String inside a Result.
                mHandler.sendMessage(MessageUtil.getMessage(MSG_RENAME_SUCCESS, new Result(titleName)));
            }
        });
    }

    protected void showUnBindDialog() {
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) mContext,
                R.string.ty_simple_confirm_title, R.string.device_confirm_remove, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        unBindDevice();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    protected void showUnBindShareDeviceDialog() {
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) mContext,
                R.string.ty_simple_confirm_title, R.string.device_confirm_removeshare, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        unBindShareDevice();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Removes the device from the home; the open panel is told to close first.
     */
    protected void unBindDevice() {
        // The loading view is hidden in both branches of unBindCallback.
        mView.showLoading();
        // SelfRemove is posted before the removal request, so it is sent even when the removal
        // later fails.
        TuyaSdk.getEventBus().post(new SelfRemove());
        mDevice.removeDevice(unBindCallback());
    }

    /**
     * A device shared with this user leaves only this user's list.
     */
    protected void unBindShareDevice() {
        mView.showLoading();
        TuyaSdk.getEventBus().post(new SelfRemove());
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(mDevId, unBindCallback());
    }

    /**
     * Both removal paths use this callback, and a new instance is made for each call.
     */
    private IResultCallback unBindCallback() {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mView.hideLoading();
                ToastUtil.shortToast(mContext, mContext.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.device_has_unbinded);
                // On success, other services are told of the removal before MSG_REMOVED closes
                // this screen.
                DeviceServiceManager.onDeviceRemoved(mDevId);
                mHandler.sendEmptyMessage(MSG_REMOVED);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDevice != null) {
            mDevice.onDestroy();
        }
    }
}

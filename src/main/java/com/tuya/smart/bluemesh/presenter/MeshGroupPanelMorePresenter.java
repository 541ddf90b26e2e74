/*
 * Backs the "more" settings page of a mesh group panel. The constructor reads the mesh id from the
 * cached device bean for mDevId, builds a SIG mesh or classic mesh group handle for mGroupId, and
 * registers for page-close events, which onDestroy unregisters. Dismissing and renaming the group
 * both go through that handle and rebuild it first if it is not ready. Both report back through
 * toasts, DeviceServiceManager and the inherited handler's MSG_REMOVED and MSG_RENAME_SUCCESS
 * messages.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.action.DeviceServiceManager;
import com.tuya.smart.panel.base.presenter.GroupPanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.event.PageCloseEvent;
import com.tuyasmart.stencil.event.type.PageCloseEventModel;
import com.tuyasmart.stencil.global.model.ISuccessCallback;
import com.tuyasmart.stencil.utils.MessageUtil;

public class MeshGroupPanelMorePresenter extends GroupPanelMorePresenter implements PageCloseEvent {

    /**
     * Mesh id of the device bean; it must be set before initGroup runs, because initGroup uses it
     * to choose the group type.
     */
    private String mMeshId;
    private String mVendorId;
    private String mProductId;
    private GroupBean groupBean;
    /**
     * Group handle, null until the group bean is found in the cache.
     */
    private ITuyaBlueMeshGroup mGroup;
    /**
     * Handler message code that makes handleMessage show the unbind tip dialog.
     */
    private static final int WHAT_BLE_REMOVE_SUCCESS = 1007;

    public MeshGroupPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
        // The device is looked up first because initGroup needs mMeshId; swapping these steps
        // would choose the group type from an unset mesh id.
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (devBean != null) {
            mMeshId = devBean.getMeshId();
            mVendorId = devBean.getCategory();
            mProductId = devBean.getProductId();

        }

        initGroup();
        // This registration is paired with the unregister call in onDestroy.
        TuyaSdk.getEventBus().register(this);
    }

    private void initGroup() {
        // If the group is not cached, only a toast is shown and mGroup stays null, so later
        // dismiss or rename calls try initGroup again first.
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (groupBean != null) {
            // A SIG mesh bean for this mesh id selects the SIG mesh group factory; otherwise the
            // classic Bluetooth mesh group is used.
            if (TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(mMeshId) != null) {
                mGroup = TuyaHomeSdk.newSigMeshGroupInstance(mGroupId);
            } else {
                mGroup = TuyaHomeSdk.newBlueMeshGroupInstance(mGroupId);
            }
        } else {
            ToastUtil.shortToast(mContext, "group init fail");
        }
    }

    /**
     * 处理消息
     *
     * @param msg 消息
     * @return true or false
     */
    @Override
    public boolean handleMessage(Message msg) {
        // The unbind tip dialog sends MSG_REMOVED only when confirmed. Every message, including
        // this one, is still passed on to the parent handler.
        switch (msg.what) {
            case WHAT_BLE_REMOVE_SUCCESS:
                FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(R.string.device_has_unbinded)
                        , new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                mHandler.sendEmptyMessage(MSG_REMOVED);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void showUnBindDialog() {
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) mContext, R.string.ty_simple_confirm_title
                , R.string.group_dismiss_dialog_title, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // A missing handle gets one more initGroup attempt; if that also fails,
                        // the confirm is dropped after the init toast.
                        if (mGroup == null) {
                            initGroup();
                            if (mGroup == null) {
                                return;
                            }
                        }
                        mGroup.dismissGroup(new IResultCallback() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                L.e("PanelMorePresenter", "dismissGroup fail " + errorCode + "  " + errorMsg);
                                ToastUtil.shortToast(mContext, "dismissGroup fail " + errorCode + "  " + errorMsg);
                            }

                            @Override
                            public void onSuccess() {
                                // On success other modules learn of the dissolution and
                                // MSG_REMOVED goes to the inherited handler. On failure the error
                                // code and message are logged and toasted.
                                ToastUtil.showToast(mContext, mContext.getString(com.tuyasmart.stencil.R.string.group_dismiss_success));
                                DeviceServiceManager.onGroupDissolved(mGroupId);
                                mHandler.sendEmptyMessage(MSG_REMOVED);
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    protected void editGroup() {
        // Opens the group's device list in edit mode for mGroupId.
        GroupDeviceListActivity.startEdit(mContext, mGroupId);
    }


    @Override
    protected void showRenameDialog(ISuccessCallback callback) {
        FamilyDialogUtils.simpleInputDialog((Activity) mContext, mContext.getString(R.string.rename), "", mPanelName
                , mContext.getString(R.string.cancel), mContext.getString(R.string.save), new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String titleName) {
                        // Same rule as the device rename: a name longer than the limit resource,
                        // or an empty name, is refused with a handler toast and false. Any other
                        // name is passed to renameTitle.
                        int limit = mContext.getResources().getInteger(R.integer.change_device_name_limit);
                        int msg = com.tuyasmart.stencil.R.string.ty_modify_device_name_length_limit;
                        if (titleName.length() > limit) {
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_TOAST,
                                    msg));
                            return false;
                        }
                        if (titleName.length() == 0) {
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_TOAST,
                                    R.string.device_name_is_null));
                            return false;
                        } else {
                            renameTitle(titleName);
                        }
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Renames through the group handle, retrying initGroup once when the handle is null. On
     * success it sends the group-name-edit event, tells DeviceServiceManager, shows a toast, and
     * delivers the name to the view in a Result via MSG_RENAME_SUCCESS.
     */
    private void renameTitle(final String titleName) {
        if (mGroup == null) {
            initGroup();
            if (mGroup == null) {
                return;
            }
        }
        mGroup.renameGroup(titleName, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e("PanelMorePresenter", "renameGroup onError " + errorCode + "  " + errorMsg);
                ToastUtil.shortToast(mContext, mContext.getString(com.tuyasmart.stencil.R.string.fail) + " " + errorMsg);
            }

            @Override
            public void onSuccess() {
                L.e("PanelMorePresenter", "renameGroup success");
                EventSender.groupNameEdit();
                DeviceServiceManager.onGroupNameChanged(mGroupId, titleName);
                ToastUtil.shortToast(mContext, mContext.getString(com.tuyasmart.stencil.R.string.success));
                Result msgResult = new Result();
                msgResult.obj = titleName;
                mHandler.sendMessage(
                        MessageUtil.getMessage(MSG_RENAME_SUCCESS,
                                msgResult));
            }
        });
    }

    @Override
    public void onEvent(PageCloseEventModel model) {
        // Any page-close event finishes this page's activity.
        mView.finishActivity();
    }

    @Override
    public void onDestroy() {
        // After the parent's cleanup, stops the page-close events registered in the constructor.
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }
}

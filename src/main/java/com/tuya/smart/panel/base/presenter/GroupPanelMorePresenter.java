/*
 * Handles the "more" menu of a group panel, routing each menu click to editing, dismissing,
 * leaving a shared group, renaming, moving to a room, feedback or sharing. It builds on
 * PanelMorePresenter, whose group id, admin flag, panel name and handler it uses. Finished
 * removals and renames are posted to that handler as MSG_REMOVED and MSG_RENAME_SUCCESS. Until
 * asyncGetGroupInfo succeeds, the edit action always opens the editor, and the rename dialog
 * starts from whatever mPanelName already holds.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.area.LightingGroupManager;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.action.DeviceServiceManager;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.business.PanelShareBusiness;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.base.utils.PanelUtils;
import com.tuya.smart.panel.base.view.IGroupPanelMoreView;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.global.model.ISuccessCallback;
import com.tuyasmart.stencil.utils.MessageUtil;

public class GroupPanelMorePresenter extends PanelMorePresenter {
    /**
     * Group handle for mGroupId, created once in the constructor; the rename and dismiss actions
     * create fresh instances instead of using it.
     */
    protected ITuyaGroup mTuyaGroup;
    /**
     * The last group fetched by asyncGetGroupInfo; it stays null until that call succeeds.
     */
    private GroupBean currentGroupBean = null;

    public GroupPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
        mTuyaGroup = TuyaHomeSdk.newGroupInstance(mGroupId);
    }

    /**
     * The base class handles the click first, then this method acts on the group-specific ids; ids
     * matching none of them do nothing here.
     */
    @Override
    public void onItemClick(int id) {
        super.onItemClick(id);
        if (id == R.id.action_edit_group) {
            if (isAdmin) {
                // An admin editing a group with zero or fewer devices is offered dismissal
                // instead; if the group info was never loaded, the editor opens. Non-admins get no
                // action for edit, rename or position.
                if (currentGroupBean != null && currentGroupBean.getDeviceNum() <= 0) {
                    showUnBindDialog();
                } else {
                    editGroup();
                }
            }
        } else if (id == R.id.action_group_dismiss) {
            showUnBindDialog();
        } else if (id == R.id.action_unconnect) {
            // Leaving a shared group goes through the share-removal request, not dismissGroup.
            showUnBindShareGroupDialog(mGroupId);
        } else if (id == R.id.action_group_rename) {
            if (isAdmin) {
                showRenameDialog(null);
            }
        } else if (id == R.id.action_feedback) {
            // Feedback is sent with the device id and the panel name currently held.
            PanelUtils.gotoFeedbackActivity2(mContext, mDevId, mPanelName);
        } else if (id == R.id.action_group_position) {
            if (isAdmin) {
                gotoConfigGroupPosition();
            }
        } else if (id == R.id.action_share) {
            gotoGroupShareUserActivity();
        }
    }

    public void asyncGetGroupInfo(){
        // Fetches the group to learn its name and device count; the result is cached for the
        // edit-group decision.
        LightingGroupManager.getInstance().getGroupInfo(-1, mGroupId, new ITuyaResultCallback<GroupBean>() {
            // Besides caching the bean, the fetched name replaces mPanelName for rename and
            // feedback. The device count reaches the view only when it implements
            // IGroupPanelMoreView.
            @Override
            public void onSuccess(GroupBean result) {
               currentGroupBean = result;
               mPanelName = result.getName();
               if(mView instanceof IGroupPanelMoreView){
                   ((IGroupPanelMoreView) mView).updateDeviceCount(result.getDeviceNum());
               }
            }

            // A failed fetch leaves currentGroupBean and mPanelName as they were.
            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * The menu bean is ignored; routing depends on the id alone.
     */
    @Override
    public void onItemClick(int id, IMenuBean bean) {
        onItemClick(id);
    }

    protected void editGroup() {
        GroupDeviceListActivity.startEdit(mContext, mGroupId);
    }

    /**
     * Asks for confirmation, then dismisses the group. SelfRemove is posted on the event bus
     * before the request starts, so it goes out even when dismissal fails.
     */
    protected void showUnBindDialog() {
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) mContext,
                R.string.ty_simple_confirm_title, R.string.group_dismiss_dialog_title, new FamilyDialogUtils.ConfirmAndCancelListener() {

                    @Override
                    public void onConfirmClick() {
                        TuyaSmartSdk.getEventBus().post(new SelfRemove());
                        TuyaHomeSdk.newGroupInstance(mGroupId).dismissGroup(new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                ToastUtil.shortToast(mContext, mContext.getString(R.string.fail) + " " + error);
                            }

                            @Override
                            public void onSuccess() {
                                // On success, the toast is shown, DeviceServiceManager is told the
                                // group is gone, and then MSG_REMOVED is sent to the handler.
                                ToastUtil.showToast(mContext, mContext.getString(R.string.group_dismiss_success));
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

    /**
     * Called with mGroupId; on confirmation, the share of that id is removed through
     * unBindShareGroup, and cancelling does nothing.
     */
    private void showUnBindShareGroupDialog(final long deviceid) {
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) mContext,
                R.string.ty_simple_confirm_title, R.string.device_confirm_removeshare, new FamilyDialogUtils.ConfirmAndCancelListener() {

                    @Override
                    public void onConfirmClick() {
                        unBindShareGroup(deviceid);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void unBindShareGroup(final long groupId) {
        // As with dismissal, SelfRemove is posted before the request, whatever its outcome.
        TuyaSmartSdk.getEventBus().post(new SelfRemove());
        PanelShareBusiness business = new PanelShareBusiness();
        business.removeShareGroup(groupId, new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String errorMessage) {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.fail) + " " + errorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String sessionId) {
                // Success is reported with mGroupId, the same value the menu passed in as groupId.
                DeviceServiceManager.onGroupDissolved(mGroupId);
                mHandler.sendEmptyMessage(MSG_REMOVED);
            }
        });
    }

    /**
     * Opens the "group_share_edit" route with the group id, the mode "group", and the flag "not
     * finish before activity" set to true.
     */
    protected void gotoGroupShareUserActivity() {
        Bundle data = new Bundle();
        data.putLong("intent_groupid", mGroupId);
        data.putString("intent_mode", "group");
        data.putBoolean("not finish before activity", true);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "group_share_edit").putExtras(data));
    }

    /**
     * Launches the room picker with the group id and the current room; its result comes back under
     * request code 1006 to the hosting activity's onActivityResult.
     */
    protected void gotoConfigGroupPosition() {
        Intent intent = new Intent(mContext, ConfigPositionActivity.class);
        intent.putExtra("intent_action_groupid", mGroupId);
        intent.putExtra("intent_action_roomid", currentRoomId);
        ((Activity)mContext).startActivityForResult(intent, 1006);
    }

    /**
     * Opens an input dialog prefilled with mPanelName; the callback, which may be null, is only
     * passed on to renameTitle.
     */
    protected void showRenameDialog(final ISuccessCallback callback) {
        FamilyDialogUtils.simpleInputDialog((Activity) mContext,
                mContext.getString(R.string.rename),
                "",
                mPanelName,
                mContext.getString(R.string.cancel),
                mContext.getString(R.string.save),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String input) {
                        // Blank input posts a toast message through the handler and returns false
                        // instead of renaming. For example, "   " is rejected, while " Lamp "
                        // passes the check and is sent untrimmed.
                        if (input.trim().isEmpty()) {
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_TOAST, com.tuyasmart.stencil.R.string.device_name_is_null));
                            return false;
                        }
                        renameTitle(input, callback);
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Renames the group remotely; on failure only a toast appears.
     */
    protected void renameTitle(final String titleName, final ISuccessCallback callback) {
        TuyaHomeSdk.newGroupInstance(mGroupId).renameGroup(titleName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                // On success, the steps run in this order: the caller's callback, the group-name
                // event, the DeviceServiceManager update, the success toast, and last
                // MSG_RENAME_SUCCESS carrying the new name in a Result.
                if (callback != null) {
                    callback.onSuccess(titleName);
                }
                EventSender.groupNameEdit();

                DeviceServiceManager.onGroupNameChanged(mGroupId, titleName);

                ToastUtil.shortToast(mContext, mContext.getString(R.string.success));
                Result result = new Result();
                result.obj = titleName;
                mHandler.sendMessage(MessageUtil.getMessage(MSG_RENAME_SUCCESS, result));
            }
        });
    }
}

/*
 * Presenter for a group pack's settings screen. It reuses the lighting group presenter's
 * permission checks but sends pack actions to the lighting SDK's pack handle for the current home.
 * The pack id comes from the launch intent. asyncGetGroupInfo caches the loaded GroupPackBean, and
 * that bean decides the menu flow: with zero devices, both edit and dismiss go straight to the
 * dismiss confirmation, while a non-empty pack first gets a dialog that offers to dismiss or to
 * edit its devices. Name and count changes reach the view through IGroupPanelMoreView, or through
 * handler messages for other views.
 */
package com.tuya.smart.lighting.panel.panelmore.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.panel.R;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.action.DeviceServiceManager;
import com.tuya.smart.panel.base.view.IGroupPanelMoreView;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.global.model.ISuccessCallback;
import com.tuyasmart.stencil.utils.MessageUtil;

/**
 * Light Module Panel More Presenter
 */
public class LightingGroupPackPanelPresenter extends LightingGroupPanelPresenter
{

    /**
     * Pack handle built once in the constructor, and every pack request goes through it.
     */
    private final ILightingGroupPack mGroupPackInstance;
    /**
     * Last pack info from asyncGetGroupInfo. It stays null until a load succeeds and is not
     * cleared on error.
     */
    private GroupPackBean mGroupPackBean;
    /**
     * Taken from the extra_group_pack_id intent extra, and null if the launcher did not set it.
     */
    private final String mGroupPackId;
    /**
     * Read once at construction, so a later change of current home does not affect this presenter.
     */
    private final long mHomeId;
    /**
     * Launch intent, kept so its extras can be forwarded to the "group" route.
     */
    private Intent activityData;

    public LightingGroupPackPanelPresenter(Context context, Intent activityData, IPanelMoreView view) {
        super(context, activityData, view);
        this.activityData = activityData;
        mGroupPackId = activityData.getStringExtra("extra_group_pack_id");
        mHomeId = ((AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName())).getCurrentHomeId();
        // Built last because it needs both mHomeId and mGroupPackId.
        mGroupPackInstance = TuyaLightingKitSDK.getInstance().newGroupPackInstance(mHomeId, mGroupPackId);
    }

    @Override
    public void onItemClick(int menuId) {
        // Edit devices: a loaded pack with no devices goes to the dismiss confirmation, while a
        // pack with devices, or one not yet loaded, opens the editor. For example, a device count
        // of 0 leads to showUnBindDialog and a count of 3 leads to editGroup.
        if(menuId == R.id.action_edit_group){
            if (mGroupPackBean != null && mGroupPackBean.getDeviceNum() <= 0) {
                showUnBindDialog();
            } else {
                editGroup();
            }
        }else if(menuId == R.id.action_group_dismiss){
            // Dismiss is ignored until the pack info has loaded.
            if(mGroupPackBean==null){
                return;
            }
            // An empty pack goes directly to the dismiss confirmation, and a non-empty one gets
            // the prepare dialog first.
            if (mGroupPackBean.getDeviceNum() <= 0) {
                showUnBindDialog();
            } else {
                showUnBindPrepareDialog();
            }
        } else if (menuId == R.id.action_group_rename) {
            // The inherited rename dialog is gated by GROUP_SUB_EDIT in
            // LightingGroupPanelPresenter.
            showRenameDialog(null);
        } else {
            super.onItemClick(menuId);
        }
    }


    @Override
    protected void editGroup() {
        // Replaces the parent's editing with the same GROUP_SUB_EDIT check. Instead of calling
        // super, it opens the "group" route with all launch extras, including the pack id and
        // group type 1.
        if (IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_EDIT")) {
            Bundle bundle = activityData.getExtras();
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "group", bundle));
        }
    }

    @Override
    public void asyncGetGroupInfo() {
        // On success it caches the bean and, for a group view, pushes the device count and name.
        // Errors are dropped, which leaves any earlier bean in place.
        mGroupPackInstance.getPackedGroupInfo(new ITuyaResultCallback<GroupPackBean>() {
                @Override
                public void onSuccess(GroupPackBean groupPackBean) {
                    mGroupPackBean = groupPackBean;
                if(mView instanceof IGroupPanelMoreView){
                    ((IGroupPanelMoreView)mView).updateDeviceCount(groupPackBean.getDeviceNum());
                    ((IGroupPanelMoreView)mView).updatePanelName(groupPackBean.getName());
                }
                }

                @Override
                public void onError(String s, String s1) {
                }
            });
    }


    /**
     * Dialog for a non-empty pack. Confirm leads on to the dismiss confirmation, and cancel opens
     * the device editor if the cached count is above zero. It returns at once while the pack info
     * is unknown.
     */
    protected void showUnBindPrepareDialog() {
        if (mGroupPackBean == null) {
            return;
        }
        String mUnBindPrepareTitle = mContext.getResources().getString(R.string.cl_group_clear_alert_title);
        String mUnBindPrepareSubTitle = mContext.getResources().getString(R.string.cl_group_clear_alert_subtitle);
        String positiveBtString = mContext.getResources().getString(R.string.cl_dismiss_now);
        String negativeBtString = mContext.getResources().getString(R.string.cl_remove_device_from_group);
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mUnBindPrepareTitle,
                mUnBindPrepareSubTitle,
                positiveBtString,
                negativeBtString, true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // Confirm chains to the second dialog instead of dismissing at once.
                        showUnBindDialog();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        // Cancel opens the "group" route with the launch extras, without going
                        // through editGroup's permission check.
                        if (mGroupPackBean.getDeviceNum() > 0) {
                            Bundle bundle = activityData.getExtras();
                            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "group", bundle));
                        }
                        return true;
                    }
                });
    }

    @Override
    protected void showUnBindDialog() {

        String dissolveTitle = mContext.getResources().getString(R.string.group_dismiss);
        String dissolveContent = mContext.getResources().getString(R.string.cl_group_dismiss_alert_title);
        String positiveBtString = mContext.getResources().getString(R.string.ty_confirm);
        String negativeBtString = mContext.getResources().getString(R.string.ty_cancel);
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, dissolveTitle,
                dissolveContent,
                positiveBtString,
                negativeBtString, true, false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // Dismissal goes through the pack SDK. A failure shows a toast with the
                        // error text. Success shows a toast and posts MSG_REMOVED to the inherited
                        // handler.
                        mGroupPackInstance.dismiss(new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                ToastUtil.shortToast(mContext, mContext.getString(R.string.fail) + " " + error);
                            }

                            @Override
                            public void onSuccess() {
                                ToastUtil.showToast(mContext, mContext.getString(R.string.group_dismiss_success));
                                mHandler.sendEmptyMessage(MSG_REMOVED);
                            }
                        });
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });
    }


    @Override
    protected void renameTitle(final String titleName, final ISuccessCallback callback) {

        // Renames through the pack SDK instead of the group API. On error only a toast appears and
        // the callback is not called.
        L.i("PanelMorePresenter", "renameTitle");
        mGroupPackInstance.renamePackedGroup(titleName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                // A null callback is allowed, as in the rename menu path.
                if (callback != null) {
                    callback.onSuccess(titleName);
                }

                // Notifies listeners of the name change using the inherited mGroupId, not the pack
                // id.
                EventSender.groupNameEdit();
                DeviceServiceManager.onGroupNameChanged(mGroupId,titleName);
                ToastUtil.shortToast(mContext, mContext.getString(R.string.success));
                Result result = new Result();
                result.obj = titleName;
                // Views implementing IGroupPanelMoreView are updated directly. Other views get
                // MSG_RENAME_SUCCESS through the handler, carrying the name in the Result.
                if(mView instanceof IGroupPanelMoreView){
                    ((IGroupPanelMoreView)mView).updatePanelName(titleName);
                }else{
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_RENAME_SUCCESS, result));
                }
                // Keeps the presenter's own name in step with what the view now shows.
                mPanelName = titleName;
            }
        });

    }


}

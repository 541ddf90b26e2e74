/*
 * Keeps the editable list of switches in one multi-control group for a main device and dp, and
 * mirrors it to the view and to the server through DevMultiLinkModel. The constructor asks the
 * model for the current group. The INFO_LIST reply rebuilds mGroupDetailBeans with the main row at
 * index 0. Adding and deleting always call saveData, and renaming calls it when more than one row
 * exists; saveData serialises the whole list and sets the view's switch from the row count.
 * Replies come back through mHandler into handleMessage, which confirms or reverts the switch,
 * stores mutilGroupId, and offers a retry dialog when a save fails. Toggling is refused while only
 * the main row exists or parent rules are present.
 */
package com.tuya.smart.control.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.GroupExprBean;
import com.tuya.smart.control.bean.GroupMutilExprBean;
import com.tuya.smart.control.bean.PanelMutilExprParentRules;
import com.tuya.smart.control.bean.PanelMutilGroupLinkBean;
import com.tuya.smart.control.model.DevMultiLinkModel;
import com.tuya.smart.control.view.IPanelMultiFragmentView;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PanelMultiFragmentPresenter extends BasePresenter {
    private IPanelMultiFragmentView mView;
    /**
     * Server id of the group. It stays 0 until a fetched group or the first save reply supplies
     * one, and it is sent with every save, enable and disable call.
     */
    private long mutilGroupId;
    /**
     * Detail id of the main row, taken from the fetched group; it is still 0 if the main row is
     * inserted before any group has been read.
     */
    private long mainId;
    private Context mContext;
    /**
     * Rows shown by the view and sent on save. Index 0 is the main row, so a size of 1 means no
     * other switch is linked.
     */
    private List<GroupExprBean.GroupDetailBean> mGroupDetailBeans = new ArrayList<>();
    private GroupExprBean mGroupExprBean;
    /**
     * Scratch field overwritten by each initGropDetailBean call; callers use the returned bean
     * rather than this field.
     */
    private GroupExprBean.GroupDetailBean mGroupDetailBean;
    private DevMultiLinkModel mDevMultiLinkModel;
    private String devId;//主控设备id
    private String dpId;//主控dpid
    private String defaultName;//名称
    private List<PanelMutilExprParentRules> mParentRules;
    private String switchName;
    /**
     * Device id of each row, added and removed alongside mGroupDetailBeans. It can hold the same
     * id more than once when one device contributes several dps, and its order can differ from the
     * row order.
     */
    private ArrayList<String> selectedDevIds = new ArrayList<>();

    public PanelMultiFragmentPresenter(Context context, IPanelMultiFragmentView view, Bundle bundle) {
        this.mContext = context;
        this.mView = view;
        this.devId = bundle.getString("devId");
        this.dpId = bundle.getString("dpId");
        this.defaultName = bundle.getString("name");
        this.switchName = bundle.getString("switchName");
        // The model posts its replies to this presenter's mHandler, which routes them to
        // handleMessage.
        mDevMultiLinkModel = new DevMultiLinkModel(context, mHandler);
        initData();
    }

    public void initData() {
        //请求子群控信息
        mDevMultiLinkModel.getMultiSwitchInfo(devId, dpId);
    }

    /**
     * 初始化数据
     */
    private void initDeviceItem(GroupMutilExprBean groupMutilExprBean) {
        // Rebuilds both lists from scratch. With no group or no details, only the main row is
        // inserted, using dpId parsed as a decimal integer and the current mainId; the group name
        // and id are still taken when a group object exists. Otherwise every detail becomes a row
        // and the main row is moved to the front. For example, server order [A on dev X, B on the
        // main device, C on dev Y] gives rows [B, A, C] and selectedDevIds [X, main, Y].
        mGroupDetailBeans.clear();
        selectedDevIds.clear();
        if (groupMutilExprBean == null || groupMutilExprBean.getGroupDetail() == null || groupMutilExprBean.getGroupDetail().size() == 0) {
            selectedDevIds.add(devId);
            //默认insert主控
            mGroupDetailBeans.add(0, initGropDetailBean(devId, Integer.parseInt(dpId), mainId, switchName));
            if (groupMutilExprBean != null) {
                mView.updateMutilName(groupMutilExprBean.getGroupName());
                mutilGroupId = groupMutilExprBean.getId();
            }
            mView.updateAdapte(mGroupDetailBeans);
            return;
        }
        //需要判断下，主控设备放在第一条
        mutilGroupId = groupMutilExprBean.getId();
        mView.updateMutilCheck(groupMutilExprBean.isEnabled());
        mView.updateMutilName(groupMutilExprBean.getGroupName());
        for (GroupMutilExprBean.GroupDetailBean groupDetailBeans : groupMutilExprBean.getGroupDetail()) {
            String dpname = groupDetailBeans.getDpName();
            GroupExprBean.GroupDetailBean groupDetailBean = initGropDetailBean(groupDetailBeans.getDevId(), groupDetailBeans.getDpId(), groupDetailBeans.getId(), dpname);
            groupDetailBean.setDevName(groupDetailBeans.getDevName());
            // Matching is by device id only. Each match is inserted at index 0, so if several rows
            // belong to the main device, the last one processed ends up first and sets mainId.
            if (TextUtils.equals(groupDetailBeans.getDevId(), devId)) {
                mainId = groupDetailBeans.getId();
                mGroupDetailBeans.add(0, groupDetailBean);//将主控设备 放到第一条
            } else {
                mGroupDetailBeans.add(groupDetailBean);
            }
            selectedDevIds.add(groupDetailBeans.getDevId());
        }
        //进行刷新
        mView.updateAdapte(mGroupDetailBeans);
    }

    private GroupExprBean.GroupDetailBean initGropDetailBean(String devId, int dpId, long id, String dpname) {
        mGroupDetailBean = new GroupExprBean.GroupDetailBean();
        mGroupDetailBean.setDevId(devId);
        mGroupDetailBean.setDpId(dpId);
        mGroupDetailBean.setSwitchName(dpname);
        mGroupDetailBean.setId(id);
        return mGroupDetailBean;
    }


    /**
     * 添加数据
     */
    public void addDataItem(String mainDevId, int dpId, long id, String name) {
        // Appends without checking for duplicates and saves at once, so the server copy follows
        // each addition.
        selectedDevIds.add(mainDevId);
        mGroupDetailBeans.add(initGropDetailBean(mainDevId, dpId, id, name));
        mView.updateAdapte(mGroupDetailBeans);
        saveData();
    }

    /**
     * Returns the field itself, so changes made by the caller also change this presenter's state.
     */
    public ArrayList<String> getSeletedDevIds() {
        return selectedDevIds;
    }

    /**
     * 删除数据
     */
    public void deleteDataItem(int position) {
        // Deleting row 1 while only two rows exist resets to the main row alone through
        // initDeviceItem(null), which keeps the current mutilGroupId and name. The save that
        // follows then sends null details and unchecks the switch. Any other position removes that
        // row and the first equal device id.
        if (position == 1 && mGroupDetailBeans.size() == 2) {
            //只有两条时候直接数据初始化
            initDeviceItem(null);
        } else {
            selectedDevIds.remove(mGroupDetailBeans.get(position).getDevId());
            mGroupDetailBeans.remove(position);
            mView.updateAdapte(mGroupDetailBeans);
        }
        saveData();
    }

    /**
     * Dispatches model replies. A save success sets mutilGroupId only if none is known yet and
     * re-derives the switch from the row count. A save failure offers a dialog whose confirm
     * repeats saveData. A toggle failure flips the switch back.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case DevMultiLinkModel.WHAT_PANEL_MULTIL_LINK_SUC:
                /**
                 * 重新赋值mutils
                 */
                GroupMutilExprBean groupMutilExprBean = (GroupMutilExprBean) ((Result) msg.obj).obj;
                if (groupMutilExprBean != null && mutilGroupId == 0) {
                    mutilGroupId = groupMutilExprBean.getId();
                }
                // With only the main row left, the switch is forced off and the name returns to
                // the default from the bundle.
                if (mGroupDetailBeans.size() <= 1) {
                    //小于1条时候 不允许开启
                    mView.updateMutilCheck(false);
                    mView.updateMutilName(defaultName);
                } else {
                    mView.updateMutilCheck(true);
                }
                break;
            case DevMultiLinkModel.WHAT_PANEL_MULTIL_LINK_FAIL:
                showtRestartDialog(((Result) msg.obj).error);
                break;
            case DevMultiLinkModel.WHAT_PANEL_MULTIL_LINK_INFO_LIST_SUC:
                PanelMutilGroupLinkBean panelMutilGroupLinkBean = (PanelMutilGroupLinkBean) ((Result) msg.obj).obj;
                // Parent rules are kept for isAutomationState before the rows are rebuilt.
                mParentRules = panelMutilGroupLinkBean.getParentRules();
                initDeviceItem(panelMutilGroupLinkBean.getMultiGroup());
                break;
            case DevMultiLinkModel.WHAT_PANEL_MULTIL_LINK_INFO_LIST_FAIL:
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
            case DevMultiLinkModel.WHAT_PANEL_MULTIL_LINK_CHANGE_SUC:
                //成功
                String stateContent = mView.mutilCheck(
                ) ? mContext.getString(R.string.ty_device_bind_status_enable) : mContext.getString(R.string.ty_device_bind_status_disable);
                // The toast text follows the switch state the view reports at the time of the
                // reply.
                ToastUtil.shortToast(mContext, stateContent);
                break;
            case DevMultiLinkModel.WHAT_PANEL_MULTIL_LINK_CHANGE_FAIL:
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), mContext.getString(R.string.fail));
                mView.updateMutilCheck(!mView.mutilCheck());
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 是否是自动化模式
     */
    public boolean isAutomationState() {
        // Returns true and shows a notice when the fetched group has any parent rules; both dialog
        // listeners do nothing, and changState reverts the switch.
        if (mParentRules == null || mParentRules.size() == 0) {
            return false;
        }
        FamilyDialogUtils.showConfirmDialog(mContext, "", mContext.getString(R.string.ty_device_bind_auto_error), mContext.getString(R.string.Confirm), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onConfirmClick() {

            }
        });
        return true;
    }

    /**
     * 重命名弹框
     */
    public void showRenameDialog() {
        // Renaming needs at least one linked switch besides the main row. The entered text must be
        // non-empty and at most 15 characters. On success the name is stored in the view, where
        // getJsonData reads it, and it is saved when more than one row exists. mContext must be an
        // Activity for the casts here and in showtRestartDialog.
        if (mGroupDetailBeans.size() <= 1) {
            //小于1条时候 不允许重命名
            ToastUtil.shortToast(mContext, R.string.ty_device_add_link_device_tip);
            return;
        }

        FamilyDialogUtils.showInputNotEmptyDialog((Activity) mContext, mContext.getString(R.string.ty_device_bind_multi_control_group_name), "", "",
                mView.mutilGroupName(), mContext.getString(R.string.save), mContext.getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String text) {
                        hindKeybord();
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.shortToast(mContext, R.string.ty_device_name_not_empty);
                            return true;
                        }
                        if (text.length() > 15) {
                            ToastUtil.shortToast(mContext, R.string.ty_device_mutil_name_limit);
                            return true;
                        }
                        mView.updateMutilName(text);
                        if (mGroupDetailBeans.size() > 1) {
                            saveData();
                        }
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * 提示重新开始的对话框
     */
    public void showtRestartDialog(String errorContent) {
        // Confirming retries the whole save with the current rows; the cancel listener does
        // nothing.
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title),
                errorContent, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        saveData();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * 隐藏键盘
     */
    public void hindKeybord() {
        // toggleSoftInput toggles the keyboard rather than only hiding it. HIDE_NOT_ALWAYS limits
        // hiding to a keyboard that was not forced open.
        InputMethodManager m = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 保存数据
     */
    public void saveData() {
        // Sends the request first and then sets the switch at once, without waiting for the reply:
        // off when only the main row remains, on otherwise. A failed save later offers a retry
        // through handleMessage.
        mDevMultiLinkModel.saveMutilControlSwitch(getJsonData());
        if (mGroupDetailBeans == null) {
            mView.updateMutilCheck(false);
        } else {
            if (mGroupDetailBeans.size() <= 1) {
                //删除到只剩主控时候 自动关闭
                mView.updateMutilCheck(false);
            } else {
                mView.updateMutilCheck(true);
            }
        }
    }

    /**
     * 改变状态
     */
    public void changState(boolean checkStats) {
        // Refuses the toggle by setting the switch back to !checkStats when no switch besides the
        // main row is linked or when parent rules exist. Otherwise it asks the model to enable or
        // disable the group by mutilGroupId, and a failure reply reverts the switch again.
        if (mGroupDetailBeans.size() <= 1) {
            //小于1条时候 不允许开启
            mView.updateMutilCheck(!checkStats);
            ToastUtil.shortToast(mContext, R.string.ty_device_add_link_device_tip);
            return;
        }
        if (isAutomationState()) {
            mView.updateMutilCheck(!checkStats);
            return;
        }
        if (checkStats) {
            mDevMultiLinkModel.enableMutilControlSwitch(mutilGroupId);
        } else {
            mDevMultiLinkModel.disableMutilControlSwitch(mutilGroupId);
        }
    }


    /**
     * Reuses one GroupExprBean across saves and fills it from current state: the view's name,
     * mutilGroupId, group type 1, and the rows only when more than one exists. A list holding just
     * the main row is therefore sent with null details.
     */
    private synchronized String getJsonData() {
        if (mGroupExprBean == null) {
            mGroupExprBean = new GroupExprBean();
        }
        mGroupExprBean.setGroupName(mView.mutilGroupName());
        mGroupExprBean.setId(mutilGroupId);
        mGroupExprBean.setGroupType(1);
        if (mGroupDetailBeans.size() > 1) {
            // The row list itself is handed to the bean, so serialisation reads the current rows.
            mGroupExprBean.setGroupDetailBeans(mGroupDetailBeans);
        } else {
            mGroupExprBean.setGroupDetailBeans(null);
        }
        return JSON.toJSONString(mGroupExprBean);
    }

    /**
     * Releases the model after the base presenter's cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDevMultiLinkModel.onDestroy();
    }



}

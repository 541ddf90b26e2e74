/*
 * Loads a device's sync-control candidates (groups and devices) for the current home, lets the
 * user pick at most one entry, and sends the choice back through the model. initData starts the
 * load, and handleMessage handles the replies, which are keyed by the SYNC_ codes and carry a
 * Result in msg.obj. On a successful load the live bean is kept in deviceSyncControlBean and a
 * snapshot is stored in map. onItemCheck and clearChoose edit the live bean's check flags, and
 * checkStatebyClick compares them with the snapshot to set the save button's state. save reads the
 * last touched entry (groupOrDeviceInfo) and the snapshot's checked group.
 */
package com.tuya.smart.control.presenter;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.DeviceSyncControlBean;
import com.tuya.smart.control.bean.DeviceSyncControlBean.DeviceInfo;
import com.tuya.smart.control.bean.DeviceSyncControlBean.GroupInfo;
import com.tuya.smart.control.model.DevSyncControlModel;
import com.tuya.smart.control.view.IDevSyncControl;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DevSyncControlPresenter extends BasePresenter {
    public static final int SYNC_GET_DEV_LIST_ERR = 0;
    public static final int SYNC_GET_DEV_LIST_SUCC = 1;
    public static final int SYNC_CHANGE_GROUP_ERR = 2;
    public static final int SYNC_CHANGE_GROUP_SUCC = 3;

    private IDevSyncControl.IDevSyncControlModel iDevSyncControlModel;
    private IDevSyncControl.IDevSyncControlView iDevSyncControlView;
    private Context mContext;

    /**
     * Last entry clicked or cleared, either a GroupInfo or a DeviceInfo. save branches on its
     * runtime type.
     */
    private Object groupOrDeviceInfo;
    private DeviceSyncControlBean deviceSyncControlBean;
    private String devId;
    /**
     * Only the INIT_DATA key is ever used. It holds the snapshot taken when the list loads.
     */
    private Map<String, DeviceSyncControlBean> map = new HashMap<>();
    private static final String INIT_DATA = "init_data";
    /**
     * Set only by the view through updateChangeState. quit reads it to decide whether to ask
     * before leaving.
     */
    private boolean isChanged = false;
    /**
     * Filled by initData and sent with every save. It stays 0 if initData never ran or no family
     * service was found.
     */
    private long homeId;

    public DevSyncControlPresenter(Context context, IDevSyncControl.IDevSyncControlView iDevSyncControlView, String devId) {
        super(context);
        // The model gets this presenter's handler, and handleMessage dispatches the SYNC_ codes it
        // receives there.
        iDevSyncControlModel = new DevSyncControlModel(context, mHandler);
        this.iDevSyncControlView = iDevSyncControlView;
        this.mContext = context;
        this.devId = devId;
    }

    public void initData(String devId) {
        // Reset first so a missing family service leaves 0 rather than a stale home id.
        homeId = 0L;
        AbsFamilyService familyDataManagerService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (familyDataManagerService != null)
            homeId = familyDataManagerService.getCurrentHomeId();
        // Uses the parameter, not the devId field that save later puts first in the id list.
        iDevSyncControlModel.getDevList(homeId, devId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SYNC_CHANGE_GROUP_SUCC:
                ToastUtil.shortToast(mContext, R.string.group_save_success);
                iDevSyncControlView.finishOut();
                break;
            case SYNC_CHANGE_GROUP_ERR:
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
            case SYNC_GET_DEV_LIST_SUCC: {
                // Stored before the reordering and snapshot below. Every later click handler
                // returns early while this field is still null.
                deviceSyncControlBean = (DeviceSyncControlBean) ((Result) msg.obj).getObj();
                iDevSyncControlView.showData(deviceSyncControlBean);
                // Reordering runs after showData, on the same bean instance the view was given.
                handleCheckedData(deviceSyncControlBean);
                // Must run on every successful load, because getInitCheckedPosition and
                // getInitCheckedInfo read this snapshot without a null check.
                saveInitData(deviceSyncControlBean);
                break;
            }
            case SYNC_GET_DEV_LIST_ERR:
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleCheckedData(DeviceSyncControlBean deviceSyncControlBean) {
        // Copies each group's isCurrentGroup into its check flag and moves the first current group
        // to the front. The flags are copied only up to that first match, because the loop breaks
        // there. Example: [A, B(current), C] becomes [B copy, A, C]. If cloning fails, info stays
        // null and nothing is removed or moved.
        GroupInfo info = null;
        for (int i = 0; i < deviceSyncControlBean.getMcGroups().size(); i++) {
            deviceSyncControlBean.getMcGroups().get(i).setCurrentDev(deviceSyncControlBean.getMcGroups().get(i).isCurrentGroup());
            if (deviceSyncControlBean.getMcGroups().get(i).isCurrentDev()) {
                try {
                    info = (GroupInfo) deviceSyncControlBean.getMcGroups().get(i).clone();
                    // The clone replaces the original at index 0, so the removal must come only
                    // after cloning succeeds.
                    deviceSyncControlBean.getMcGroups().remove(i);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        if (info != null) {
            deviceSyncControlBean.getMcGroups().add(0, info);
        }
    }

    private void saveInitData(DeviceSyncControlBean deviceSyncControlBean) {
        DeviceSyncControlBean saveControlBean = new DeviceSyncControlBean();
        // Clone first. If cloning is refused, the fallback builds a new bean holding new lists
        // that reference the same group and device objects.
        try {
            saveControlBean = (DeviceSyncControlBean) deviceSyncControlBean.clone();
        } catch (CloneNotSupportedException e) {
            CopyOnWriteArrayList<GroupInfo> copyGroup = new CopyOnWriteArrayList<>();
            CopyOnWriteArrayList<DeviceInfo> copyDev = new CopyOnWriteArrayList<>();
            copyGroup.addAll(deviceSyncControlBean.getMcGroups());
            copyDev.addAll(deviceSyncControlBean.getDeviceList());
            saveControlBean.setDeviceList(copyDev);
            saveControlBean.setMcGroups(copyGroup);
        }
        map.put(INIT_DATA, saveControlBean);
    }

    /**
     * Index of the first group checked in the snapshot, or -1 if none. After handleCheckedData's
     * reordering this is normally 0 or -1.
     */
    private int getInitCheckedPosition() {
        List<GroupInfo> groups = map.get(INIT_DATA).getMcGroups();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).isCurrentDev()) {
                return i;
            }
        }
        return -1;
    }

    private GroupInfo getInitCheckedInfo() {
        List<GroupInfo> groups = map.get(INIT_DATA).getMcGroups();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).isCurrentDev()) {
                return groups.get(i);
            }
        }
        return null;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_clear_choose) {
            clearChoose();
        } else if (view.getId() == R.id.tv_cancel) {
            quit();
        } else if (view.getId() == R.id.tv_menu_title) {
            save();
        }
    }

    /**
     * devIds always starts with this presenter's devId. A device choice adds ",sub" (for example
     * "d1,d2") and leaves groupId at 0. A group choice sends its id only while it is still
     * checked, otherwise 0. initGroupId is the group checked at load time, or 0, so the model
     * receives both the old and the new group.
     */
    private void save() {
        StringBuilder devIds = new StringBuilder();
        devIds.append(devId);
        long groupId = 0L;
        GroupInfo groupInfo = getInitCheckedInfo();
        long initGroupId = groupInfo == null ? 0L : groupInfo.getId();
        // No entry was ever touched, so nothing is sent.
        if (groupOrDeviceInfo == null) {
            return;
        }
        if (groupOrDeviceInfo instanceof GroupInfo) {
            if (((GroupInfo) groupOrDeviceInfo).isCurrentDev()) {
                groupId = ((GroupInfo) groupOrDeviceInfo).getId();
            }
        } else if (groupOrDeviceInfo instanceof DeviceInfo) {
            // Appended whether this device is currently checked or was just unchecked.
            String sub_dev_Id = ((DeviceInfo) groupOrDeviceInfo).getDevId();
            devIds.append(",").append(sub_dev_Id);
        }
        iDevSyncControlModel.updateSyncControlGroup(homeId, devIds.toString(), initGroupId, groupId);
    }

    public void quit() {
        if (!isChanged) {
            iDevSyncControlView.finishOut();
            return;
        }
        // Save runs save and leaves closing to the SYNC_CHANGE_GROUP_SUCC reply. Cancel closes
        // without saving.
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, null, mContext.getResources().getString(R.string.ty_sync_exit_tip),
                mContext.getResources().getString(R.string.save), mContext.getResources().getString(R.string.cancel), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        save();
                        return false;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        iDevSyncControlView.finishOut();
                        return false;
                    }
                });
    }

    private void clearChoose() {
        if (deviceSyncControlBean == null) {
            return;
        }
        // This local flag shadows the field. It only records whether anything was unchecked here,
        // and the field set by updateChangeState is left as is.
        boolean isChanged = false;
        if (deviceSyncControlBean.getDeviceList() != null) {
            for (DeviceInfo info : deviceSyncControlBean.getDeviceList()) {
                if (info.isCurrentDev()) {
                    isChanged = true;
                    info.setCurrentDev(false);
                }
            }
        }
        if (deviceSyncControlBean.getMcGroups() != null) {
            for (GroupInfo info : deviceSyncControlBean.getMcGroups()) {
                if (info.isCurrentDev()) {
                    isChanged = true;
                    info.setCurrentDev(false);
                }
            }
        }
        // Nothing was checked, so the view, button state and remembered entry all stay untouched.
        if (!isChanged) return;
        iDevSyncControlView.showData(deviceSyncControlBean);
        checkStatebyClick(deviceSyncControlBean, -1);
        // Records the now unchecked first group, so a later save sends groupId 0 against the
        // original group. With no groups, the previous entry is kept.
        if (deviceSyncControlBean.getMcGroups().size() > 0) {
            setChangedInfo(deviceSyncControlBean.getMcGroups().get(0));
        }
    }

    /**
     * position is a flat index: groups first, then devices. Example: with 3 groups and 2 devices,
     * position 4 becomes device index 1. The clicked entry toggles, every other entry in both
     * lists is unchecked, and the clicked entry is remembered for save.
     */
    public void onItemCheck(int position) {
        if (deviceSyncControlBean == null) {
            return;
        }
        if (position < deviceSyncControlBean.getMcGroups().size()) {
            for (int i = 0; i < deviceSyncControlBean.getMcGroups().size(); i++) {
                if (i == position) {
                    boolean isChecked = deviceSyncControlBean.getMcGroups().get(i).isCurrentDev();
                    deviceSyncControlBean.getMcGroups().get(i).setCurrentDev(!isChecked);
                    setChangedInfo(deviceSyncControlBean.getMcGroups().get(i));
                } else {
                    deviceSyncControlBean.getMcGroups().get(i).setCurrentDev(false);
                }
            }
            for (DeviceInfo info : deviceSyncControlBean.getDeviceList()) {
                info.setCurrentDev(false);
            }
        } else {
            position -= deviceSyncControlBean.getMcGroups().size();
            for (GroupInfo info : deviceSyncControlBean.getMcGroups()) {
                info.setCurrentDev(false);
            }
            for (int i = 0; i < deviceSyncControlBean.getDeviceList().size(); i++) {
                if (i == position) {
                    boolean isChecked = deviceSyncControlBean.getDeviceList().get(i).isCurrentDev();
                    deviceSyncControlBean.getDeviceList().get(i).setCurrentDev(!isChecked);
                    setChangedInfo(deviceSyncControlBean.getDeviceList().get(i));
                } else {
                    deviceSyncControlBean.getDeviceList().get(i).setCurrentDev(false);
                }
            }
        }
        iDevSyncControlView.showData(deviceSyncControlBean);
        // For a device click, position has already been rebased to the device-list index at this
        // point.
        checkStatebyClick(deviceSyncControlBean, position);
    }


    /**
     * Sets the save button's state by comparing the live flags with the snapshot. With no group
     * initially checked, it is on only when anything is now checked. After a clear (-1) it is on
     * when the snapshot had a checked group. Re-clicking the initial group turns it off if that
     * group is checked again and on if it was unchecked. Any other position turns it on.
     */
    private void checkStatebyClick(DeviceSyncControlBean bean, int position) {
        int initCheck = getInitCheckedPosition();
        if (initCheck == -1) {//未选中状态走这里 新增
            for (DeviceSyncControlBean.GroupInfo info : bean.getMcGroups()) {
                if (info.isCurrentDev()) {
                    iDevSyncControlView.updateTextState(true);
                    return;
                }
            }
            for (DeviceSyncControlBean.DeviceInfo info : bean.getDeviceList()) {
                if (info.isCurrentDev()) {
                    iDevSyncControlView.updateTextState(true);
                    return;
                }
            }
            iDevSyncControlView.updateTextState(false);//无选中
        } else if (position == -1) {//以后选中状态走这里 清空
            GroupInfo groupInfo = getInitCheckedInfo();
            if (groupInfo == null) {
                iDevSyncControlView.updateTextState(false);
            } else {
                iDevSyncControlView.updateTextState(true);
            }
        } else if (initCheck == position) {
            if (position < bean.getMcGroups().size()) {
                if (bean.getMcGroups().get(position).isCurrentDev()) {//选中状态
                    iDevSyncControlView.updateTextState(false);
                } else {//恢复未选中
                    iDevSyncControlView.updateTextState(true);
                }
            }
        } else if (initCheck != position) {//未选中变成新项
            iDevSyncControlView.updateTextState(true);
        }
    }

    private void setChangedInfo(Object info) {
        groupOrDeviceInfo = info;
    }

    public void updateChangeState(boolean isChanged) {
        this.isChanged = isChanged;
    }

    @Override
    public void onDestroy() {
        // The model is released before the base presenter tears down its own state.
        iDevSyncControlModel.onDestroy();
        super.onDestroy();
    }
}

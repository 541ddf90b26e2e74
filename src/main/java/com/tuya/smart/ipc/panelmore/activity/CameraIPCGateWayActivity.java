/*
 * Lists the sub-devices of one gateway camera and lets the user remove them. initPresenter asks
 * the presenter for the list at once. The presenter answers through updateSubDeviceList, which
 * rebuilds every row, and reports failures through showError. A tap opens a confirmation dialog,
 * and only its confirm button passes the row id on to deleteSubDevice.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraIPCGateWayPresenter;
import com.tuya.smart.ipc.panelmore.view.IGateWayView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-devices of a camera gateway; tapping one offers to remove it.
 */
public class CameraIPCGateWayActivity extends BaseListActivity implements IGateWayView {

    private CameraIPCGateWayPresenter mPresenter;

    public static Intent getGotoCameraIPCGateWayActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraIPCGateWayActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraIPCGateWayPresenter(this, mDevId, this);
        setPresenter(mPresenter);
        // Requested right after registering, so the rows appear as soon as the presenter reports
        // back; no other shown code asks for the list.
        mPresenter.updateSubDeviceList();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_gateway_dev_list);
    }

    @Override
    public void updateSubDeviceList(List<DeviceBean> subDevices) {
        // Rebuilds the whole list: a spacer, then one row per device whose row id is the device
        // id, so a tap hands back the id that deleteSubDevice needs. An empty device list leaves
        // only the spacer.
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SpaceItem());
        for (DeviceBean device : subDevices) {
            items.add(DelegateUtil.generateCheckClickItem(device.getDevId(), device.getName(), "",
                    NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false));
        }
        updateSettingList(items);
    }

    @Override
    public void showError() {
        ToastUtil.shortToast(this, R.string.fail);
    }

    @Override
    public void onClick(final String id) {
        // The cancel button has no listener and only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.device_confirm_remove)
                .setNegativeButton(R.string.ty_cancel, null)
                .setPositiveButton(R.string.ty_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.deleteSubDevice(id);
                    }
                })
                .show();
    }
}

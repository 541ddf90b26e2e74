/*
 * Lists the locks that the doorbell can be bound to, loaded once when the presenter is set up.
 * Each item is named from the home SDK's cached device. A tap binds that lock through the
 * presenter, and success closes the screen. The remote-unlock screen then resumes and reloads its
 * own list.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;
import com.tuya.smart.ipc.camera.doorbellpanel.presenter.DoorbellRemoteUnlockBindPresenter;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The locks that the doorbell can be bound to; a tap binds one and goes back.
 */
public class DoorbellRemoteUnlockBindActivity extends BaseListActivity implements DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView {

    private DoorbellRemoteUnlockBindPresenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = new DoorbellRemoteUnlockBindPresenter(this, mDevId, this);
        setPresenter(mPresenter);
        // The candidate list loads only here, not on resume.
        mPresenter.getBindList(mDevId);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_doorbell_remote_unlock_add);
    }

    @Override
    public void showBindList(ArrayList list) {
        List<IDisplayableItem> items = new ArrayList<>();
        // A null list shows as an empty list rather than failing.
        if (list != null) {
            for (Object lock : list) {
                String lockId = ((DoorLockBean) lock).getId();
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(lockId);
                // The name falls back to the lock id when the home SDK's cache has no device for
                // it.
                items.add(DelegateUtil.generateClickItem(lockId, device == null ? lockId : device.getName(), null, null, NormaItem.LOCATE.MIDDLE, false));
            }
        }
        updateSettingList(items);
    }

    @Override
    public void onClick(String id) {
        // Every item is a lock, so every clicked id is passed on as the lock to bind.
        mPresenter.bindDoorLock(id);
    }

    @Override
    public void bindSuccess() {
        // Closing returns to the remote-unlock list, whose onResume reloads the bound locks.
        finish();
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.shortToast(this, resId);
    }

    @Override
    public void showToast(String text) {
        ToastUtil.shortToast(this, text);
    }
}

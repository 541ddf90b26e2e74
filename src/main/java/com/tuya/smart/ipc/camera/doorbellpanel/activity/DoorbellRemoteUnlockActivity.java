/*
 * Lists the locks bound to the doorbell and lets the user unbind them. The list reloads on each
 * resume and after each successful unbind. Each lock's item uses its lock id as item id, so
 * onClick tells the add button apart from a lock by comparing with ID_ADD. Adding opens the bind
 * screen, and coming back from it resumes this activity and reloads the list.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.content.Intent;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;
import com.tuya.smart.ipc.camera.doorbellpanel.presenter.DoorbellRemoteUnlockPresenter;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Route camera_doorbell_remote_unlock: the locks that the doorbell opens; a tap on one unbinds
 * it, the button below opens the choice of a lock to bind.
 */
public class DoorbellRemoteUnlockActivity extends BaseListActivity implements DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView {

    /**
     * Shares one id space with the lock ids, which are the other item ids.
     */
    static final String ID_ADD = "doorbell_lock_add";

    private DoorbellRemoteUnlockPresenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = new DoorbellRemoteUnlockPresenter(this, mDevId, this);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_doorbell_remote_unlock);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // The query runs on every resume, so locks bound in the bind screen appear on return.
            mPresenter.queryBoundList(mDevId);
        }
    }

    @Override
    public void showBindList(ArrayList list) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The list is raw; each element is cast to DoorLockBean, and any other element type
        // throws.
        for (Object lock : list) {
            String lockId = ((DoorLockBean) lock).getId();
            items.add(DelegateUtil.generateClickItem(lockId, mPresenter.getDeviceName(lockId), null, null, NormaItem.LOCATE.MIDDLE, false));
        }
        // The add button is always last and shows even when no lock is bound.
        items.add(DelegateUtil.generateButtonItem(ID_ADD, getString(R.string.ipc_doorbell_remote_unlock_add)));
        updateSettingList(items);
    }

    @Override
    public void onClick(String id) {
        if (ID_ADD.equals(id)) {
            startActivity(cameraIntent(this, DoorbellRemoteUnlockBindActivity.class, mDevId));
        } else {
            // Any id other than ID_ADD is a lock id, and the tap unbinds it at once.
            mPresenter.unBind(mDevId, id);
        }
    }

    @Override
    public void showUnBindSuccess() {
        // A successful unbind reloads the list, so the lock disappears without leaving the screen.
        mPresenter.queryBoundList(mDevId);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.shortToast(this, resId);
    }

    @Override
    public void showToast(String text) {
        ToastUtil.shortToast(this, text);
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }
}

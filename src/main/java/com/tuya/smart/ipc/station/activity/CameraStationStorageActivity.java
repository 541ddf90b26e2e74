/*
 * Shows where the base station keeps its recordings and lets a tap change it. The manage presenter
 * reports the storage kind (updateStorageView) and the mode in use (updateStorageShow). The select
 * presenter writes a new mode and then calls updateView, which asks the manage presenter for the
 * current mode again. Each answer stores a field and redraws the list through show(), so the list
 * always reflects the latest values of mType and mCurrent.
 */
package com.tuya.smart.ipc.station.activity;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.mode.StationStorageMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;
import com.tuya.smart.ipc.station.contract.CameraStationStorageContract;
import com.tuya.smart.ipc.station.presenter.CameraStationStorageManagePresenter;
import com.tuya.smart.ipc.station.presenter.CameraStationStorageSelectPresenter;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Route camera_station_storage: the base station's storage kind and the place where it records
 * (the station or the cameras), which a tap changes; a station with storage opens its memory
 * card from here.
 */
public class CameraStationStorageActivity extends BaseListActivity implements CameraStationStorageContract.ICameraStationStorageView,
        CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView {

    static final String ID_TYPE = "station_storage_type";
    static final String ID_CARD = "station_sd_card";

    private CameraStationStorageManagePresenter mPresenter;
    private CameraStationStorageSelectPresenter mSelectPresenter;
    /**
     * Holds -1 until the presenter answers; while it is 0 or less, the memory-card row stays
     * hidden.
     */
    private int mType = -1;
    /**
     * The current mode's numeric value, compared as text against each mode's dp value; -1 until
     * the device answers.
     */
    private int mCurrent = -1;

    @Override
    protected void initPresenter() {
        mPresenter = new CameraStationStorageManagePresenter(this, mDevId, this);
        setPresenter(mPresenter);
        mSelectPresenter = new CameraStationStorageSelectPresenter(this, mDevId, this);
        mPresenter.getStationStorageInfo();
        mPresenter.getCurStationStorage();
        // Draws the list at once with the placeholder values, before either request has answered.
        show();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_station_storage);
    }

    @Override
    protected void onDestroy() {
        // Only mPresenter was handed to setPresenter, so the select presenter is destroyed here by
        // hand.
        if (mSelectPresenter != null) {
            mSelectPresenter.onDestroy();
        }
        super.onDestroy();
    }

    private void show() {
        List<IDisplayableItem> items = new ArrayList<>();
        // The storage kind is formatted into the text, so it reads -1 until updateStorageView
        // arrives.
        items.add(DelegateUtil.generateTextItem(ID_TYPE, getString(R.string.ipc_station_storage_type, mType)));
        if (mType > 0) {
            items.add(DelegateUtil.generateClickItem(ID_CARD, getString(R.string.ipc_sdcard_settings), "", null, NormaItem.LOCATE.MIDDLE, true));
        }
        // Adds one check row per enum constant, using the constant's name as the id so onChecked
        // can turn it back with valueOf.
        for (StationStorageMode mode : StationStorageMode.values()) {
            // Any mode other than STATION gets the camera title.
            int title = mode == StationStorageMode.STATION ? R.string.ipc_station_storage_station : R.string.ipc_station_storage_camera;
            // A row is checked when the text of mCurrent equals the mode's dp value; for example,
            // mCurrent 1 checks the mode whose dp value is "1".
            items.add(DelegateUtil.generateCheckItem(mode.name(), getString(title), NormaItem.LOCATE.MIDDLE,
                    String.valueOf(mCurrent).equals(mode.getDpValue())));
        }
        updateSettingList(items);
    }

    @Override
    public void updateStorageView(int storage) {
        mType = storage;
        show();
    }

    @Override
    public void updateStorageShow(int storage) {
        mCurrent = storage;
        show();
    }

    @Override
    public void onClick(String id) {
        if (ID_CARD.equals(id)) {
            // Forwards mType as the storage kind that the card screen passes to its presenter.
            gotoActivity(cameraIntent(this, CameraStationDeviceStorageActivity.class, mDevId)
                    .putExtra(CameraStationDeviceStorageActivity.EXTRA_STORAGE_TYPE, mType));
        }
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // The checked flag is ignored: every tap asks for that mode. An id that is not a constant
        // name would make valueOf throw IllegalArgumentException.
        mSelectPresenter.setStorageMode(StationStorageMode.valueOf(id));
    }

    @Override
    public void updateView(StationStorageMode mode) {
        // Rather than trusting the requested mode, re-reads the mode in use, which then arrives
        // through updateStorageShow.
        mPresenter.getCurStationStorage();
    }

    @Override
    public void showError() {
        ToastUtil.shortToast(this, R.string.fail);
        // Redraws with the unchanged mCurrent, so the check mark returns to the mode that is still
        // stored.
        show();
    }
}

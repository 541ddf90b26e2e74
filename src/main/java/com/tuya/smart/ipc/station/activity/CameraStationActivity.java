/*
 * Builds the settings list for a base station or NVR from a CameraStationPresenter and redraws it
 * whenever something changes. Each update, whether from a presenter callback or a sub-device
 * event, changes one piece of state (mOnline, mCameras, mCovers or mError) and calls show, which
 * rebuilds every row from scratch. onClick and onSwitched dispatch on the fixed row ids and on the
 * CAMERA prefix followed by a device id. Sub-device events make the presenter reload the list; the
 * result arrives in showDeviceList, which then asks for cover pictures.
 */
package com.tuya.smart.ipc.station.activity;

import android.os.Bundle;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;
import com.tuya.smart.ipc.station.bean.SubDeviceCoverBean;
import com.tuya.smart.ipc.station.contract.CameraStationContract;
import com.tuya.smart.ipc.station.presenter.CameraStationPresenter;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Route ipc_base_station: a base station (or NVR) and its sub-cameras. Its rows show whether the
 * station is online, its siren switch, its storage, and each sub-camera with its online state and
 * cover; a tap on a sub-camera opens its settings. The list follows the station's sub-devices.
 */
public class CameraStationActivity extends BaseListActivity implements CameraStationContract.ICameraStationView {

    static final String ID_ONLINE = "station_online";
    static final String ID_SIREN = "station_siren";
    static final String ID_STORAGE = "station_storage";
    /**
     * Prefix for sub-camera row ids: id station_camera_abc stands for device abc, which onClick
     * recovers by cutting off this prefix's 15 characters.
     */
    static final String CAMERA = "station_camera_";

    private CameraStationPresenter mPresenter;
    private boolean mOnline;
    private List<DeviceBean> mCameras = new ArrayList<>();
    /**
     * Maps each sub-device id to its cover URL. Entries survive list reloads, so a camera keeps
     * its last cover until a new one arrives.
     */
    private final Map<String, String> mCovers = new HashMap<>();
    /**
     * Load-failure text, shown as an extra row; the next successful list clears it.
     */
    private String mError;

    @Override
    protected void initPresenter() {
        mPresenter = new CameraStationPresenter(this, mDevId, this);
        setPresenter(mPresenter);
        // The online state is read once here; after this, only setStationOnline changes it.
        mOnline = mPresenter.isDeviceOnline();
        setTitle(mPresenter.getDeviceName());
        // Every sub-device change except a data point update reloads the whole list from the
        // presenter; onDestroy removes this listener.
        mPresenter.registerSubDevListener(mDevId, new ISubDevListener() {
            @Override
            public void onSubDevDpUpdate(String nodeId, String dpStr) {
            }

            @Override
            public void onSubDevRemoved(String devId) {
                mPresenter.getSubDevList(mDevId);
            }

            @Override
            public void onSubDevAdded(String devId) {
                mPresenter.getSubDevList(mDevId);
            }

            @Override
            public void onSubDevInfoUpdate(String devId) {
                mPresenter.getSubDevList(mDevId);
            }

            @Override
            public void onSubDevStatusChanged(List<String> onlineList, List<String> offlineList) {
                mPresenter.getSubDevList(mDevId);
            }
        });
        // The first draw has an empty camera list; cameras appear once showDeviceList runs.
        show();
    }

    @Override
    protected String getActivityTitle() {
        // Returns an empty title until initPresenter has created the presenter; initPresenter then
        // sets the real name itself.
        return mPresenter == null ? "" : mPresenter.getDeviceName();
    }

    @Override
    protected void onDestroy() {
        // The presenter is null if initPresenter never ran, and in that case unregistering is
        // skipped.
        if (mPresenter != null) {
            mPresenter.unRegisterSubDevListener(mDevId);
        }
        super.onDestroy();
    }

    private void show() {
        List<IDisplayableItem> items = new ArrayList<>();
        // Rows come in this order: online state, the siren switch if supported, storage unless the
        // device is an NVR, the error text if any, then one row per camera.
        items.add(DelegateUtil.generateTextItem(ID_ONLINE, getString(mOnline ? R.string.ipc_station_online : R.string.ty_device_offline)));
        if (mPresenter.isSupportAlertSiren()) {
            items.add(DelegateUtil.generateSwitchItem(ID_SIREN, getString(R.string.ipc_station_siren), NormaItem.LOCATE.SINGLE,
                    mPresenter.isOpenAlertSiren()));
        }
        if (!mPresenter.isNvrDevice(mDevId)) {
            items.add(DelegateUtil.generateClickItem(ID_STORAGE, getString(R.string.ipc_sdcard_settings), null, null,
                    NormaItem.LOCATE.SINGLE, true));
        }
        if (mError != null) {
            items.add(DelegateUtil.generateTextItem("station_error", mError));
        }
        for (DeviceBean camera : mCameras) {
            // Only a Boolean true counts as online; null or false shows the camera as offline.
            String state = getString(Boolean.TRUE.equals(camera.getIsOnline()) ? R.string.ipc_station_online : R.string.ty_device_offline);
            items.add(DelegateUtil.generateClickItem(CAMERA + camera.getDevId(), camera.getName(), state,
                    mCovers.get(camera.getDevId()), NormaItem.LOCATE.MIDDLE, true));
        }
        updateSettingList(items);
    }

    @Override
    public void onClick(String id) {
        if (ID_STORAGE.equals(id)) {
            UrlRouterUtils.gotoCameraStationStorageActivity(this, mDevId);
        } else if (id.startsWith(CAMERA)) {
            // Text rows, such as the online and error rows, match neither test and do nothing.
            mPresenter.gotoSubCameraPanelMoreActivity(id.substring(CAMERA.length()));
        }
    }

    @Override
    public void onSwitched(String id, boolean open) {
        if (ID_SIREN.equals(id)) {
            mPresenter.requestAlertSiren(open);
        }
    }

    @Override
    public void gotoCameraPanelMoreActivity(String devId) {
        Bundle bundle = new Bundle();
        // The sub-camera's device id is passed under the camera UUID extra of the panel-more
        // route.
        bundle.putString(UrlRouterUtils.EXTRA_CAMERA_UUID, devId);
        UrlRouterUtils.gotoActivity(this, bundle, UrlRouterUtils.ROUTE_PANEL_MORE);
    }

    @Override
    public void showDeviceList(List devices) {
        mError = null;
        // The new list replaces the old one, so removed sub-devices drop out; the cast expects
        // every element to be a DeviceBean.
        mCameras = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for (Object device : devices) {
            mCameras.add((DeviceBean) device);
            ids.add(((DeviceBean) device).getDevId());
        }
        show();
        // show runs first so names appear before pictures, and covers are requested only when the
        // list is not empty.
        if (!ids.isEmpty()) {
            mPresenter.requestSubDeviceCoverPic(ids);
        }
    }

    @Override
    public void showError() {
        mError = getString(R.string.ipc_errormsg_data_load_failed);
        show();
    }

    @Override
    public void updateSubDeviceCover(List<?> covers) {
        for (Object cover : covers) {
            SubDeviceCoverBean bean = (SubDeviceCoverBean) cover;
            // A later cover for the same device overwrites the earlier one.
            mCovers.put(bean.getDevId(), bean.getCoverUrl());
        }
        show();
    }

    @Override
    public void updateAlertSirenState(boolean open) {
        // The open flag is not stored; show asks the presenter for the siren state again.
        show();
    }

    @Override
    public void setStationOnline(boolean online) {
        mOnline = online;
        show();
    }

    @Override
    public void updateTitle(String name) {
        setTitle(name);
    }
}

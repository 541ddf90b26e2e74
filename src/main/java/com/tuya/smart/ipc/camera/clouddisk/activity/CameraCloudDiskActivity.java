/*
 * Renders the recorder's cloud disk page as a settings list that show() rebuilds from fields. The
 * presenter's callbacks store the state text, the capacity line and the cameras keyed by node id,
 * and each of them then calls show(). show() lays out the state row and, only while active, the
 * capacity row and one switch per camera; otherwise it lays out the buy button. Taps come back
 * through onClick and onSwitched, which find the camera by the switch's id and hand it to the
 * presenter.
 */
package com.tuya.smart.ipc.camera.clouddisk.activity;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;
import com.tuya.smart.ipc.camera.clouddisk.presenter.CameraCloudDiskPresenter;
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Route camera_cloud_disk: the recorder's cloud disk service; when it is active, its capacity and
 * a switch for each camera that records to it; else a button to the service's page.
 */
public class CameraCloudDiskActivity extends BaseListActivity implements ICameraCloudDiskView {

    /**
     * Item ids for the fixed rows; onClick compares against ID_BUY only.
     */
    static final String ID_STATE = "cloud_disk_state";
    static final String ID_CAPACITY = "cloud_disk_capacity";
    static final String ID_BUY = "cloud_disk_buy";

    private CameraCloudDiskPresenter mPresenter;
    private String mState;
    private String mCapacity;
    /**
     * Set by showActivationCloudDisk; show() uses it to choose between the camera switches and the
     * buy button.
     */
    private boolean mActive;
    /**
     * Keyed by node id, which is also each switch's item id, so onSwitched can find the camera. A
     * LinkedHashMap keeps the presenter's order, and a repeated node id replaces the entry in its
     * first position.
     */
    private final Map<String, DiskSubIdPropertyBean> mCameras = new LinkedHashMap<>();

    @Override
    protected void initPresenter() {
        mPresenter = new CameraCloudDiskPresenter(this, mDevId, this);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_cloud_disk);
    }

    private void show() {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateTextItem(ID_STATE, mState));
        if (mActive) {
            // The capacity row appears only after showActivationCloudDiskCapacity has filled it.
            if (mCapacity != null) {
                items.add(DelegateUtil.generateTextItem(ID_CAPACITY, mCapacity));
            }
            for (DiskSubIdPropertyBean camera : mCameras.values()) {
                // The switch's state comes from the stored bean, so it reflects the last data the
                // presenter sent.
                items.add(DelegateUtil.generateSwitchItem(camera.getNodeId(), camera.getName(), NormaItem.LOCATE.MIDDLE, camera.getOpenStatus()));
            }
        } else {
            items.add(DelegateUtil.generateButtonItem(ID_BUY, getString(R.string.ipc_cloud_disk_buy)));
        }
        updateSettingList(items);
    }

    @Override
    public void showActivationCloudDisk() {
        mActive = true;
        mState = getString(R.string.ipc_ai_fr_renewal);
        show();
    }

    @Override
    public void showExpiredCloudDisk() {
        mState = getString(R.string.ipc_ai_fr_service_expried);
        show();
    }

    @Override
    public void showUnOpenedCloudDisk() {
        mState = getString(R.string.ipc_ai_fr_service_inactive);
        show();
    }

    @Override
    public void showActivationCloudDiskCapacity(long usedCapacity, long capacity, String serviceName, String expiredTime) {
        // The resource consumes the arguments in this order: name, used, total, expiry; for
        // example used 3 of total 10 fills the second and third slots.
        mCapacity = getString(R.string.ipc_cloud_disk_capacity, serviceName, usedCapacity, capacity, expiredTime);
        show();
    }

    @Override
    public void showActivationCloudDiskProperty(String usedDeviceCount, String deviceCount, List<DiskSubIdPropertyBean> propertyList) {
        // Cleared first so cameras missing from the new list drop out; a null list leaves no
        // switches.
        mCameras.clear();
        if (propertyList != null) {
            for (DiskSubIdPropertyBean camera : propertyList) {
                mCameras.put(camera.getNodeId(), camera);
            }
        }
        show();
    }

    @Override
    public void setDiskStatus(DiskSubIdPropertyBean diskSubIdPropertyBean) {
        // Replaces one camera's entry in place, keeping its row position, so its switch redraws
        // with the reported state.
        mCameras.put(diskSubIdPropertyBean.getNodeId(), diskSubIdPropertyBean);
        show();
    }

    @Override
    public void onClick(String id) {
        // Only the buy button reacts; the text rows ignore taps.
        if (ID_BUY.equals(id)) {
            mPresenter.gotoCloudStorage();
        }
    }

    @Override
    public void onSwitched(String id, boolean open) {
        DiskSubIdPropertyBean camera = mCameras.get(id);
        // An id with no matching camera, such as a text row's, is ignored.
        if (camera != null) {
            mPresenter.setCloudDiskProperty(open, camera);
        }
    }
}

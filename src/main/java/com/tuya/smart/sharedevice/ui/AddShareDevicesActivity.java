/*
 * Builds the list of devices the user can pick for sharing, then sends the picked ids on. onCreate
 * sets up a room pager and a presenter, then asks the presenter for data. The presenter answers
 * through updateDeviceShareList, which rebuilds mDevices and the room ids the pager pages over.
 * getDevices hands a room's slice of that same list to callers, updateDeviceShareStatus flips a
 * bean's selection, and next reads the selection back from mDevices when Next is tapped.
 */
package com.tuya.smart.sharedevice.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.adapter.ShareRoomAdapter;
import com.tuya.smart.sharedevice.bean.ShareDeviceUIBean;
import com.tuya.smart.sharedevice.presenter.DeviceToSharePresenter;
import com.tuya.smart.sharedevice.view.ISelectDevsToShareView;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks devices of the current home, page by room (the first page: all), that "device shared list"
 * doesn't hold yet; "Next" adds them to the share of "intent action userId" ("intent action type"
 * 4097) or asks for the account to share them with.
 */
public class AddShareDevicesActivity extends BaseActivity implements ISelectDevsToShareView {
    private DeviceToSharePresenter mPresenter;
    private ShareRoomAdapter mRoomAdapter;
    /**
     * Holds the selection state that next reads; updateDeviceShareList clears and refills it on
     * each answer from the presenter.
     */
    private final List<ShareDeviceUIBean> mDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_add_devices);
        initToolbar();
        setTitle(getString(R.string.share_title));
        setDisplayHomeAsUpEnabled();
        mRoomAdapter = new ShareRoomAdapter(this);
        ((ViewPager) findViewById(R.id.vp_share_rooms)).setAdapter(mRoomAdapter);
        mPresenter = new DeviceToSharePresenter(this, this);
        findViewById(R.id.tv_share_next).setOnClickListener(v -> next());
        mPresenter.getData();
    }

    private void next() {
        ArrayList<String> devIds = new ArrayList<>();
        for (ShareDeviceUIBean bean : mDevices) {
            if (bean.isSelected()) {
                devIds.add(bean.getDevId());
            }
        }
        // With nothing selected only a toast shows. Type 4097 adds to the existing member, and any
        // other type goes to picking a new account; a missing extra reads as 0.
        if (devIds.isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.group_add_no_devices_selected));
        } else if (getIntent().getIntExtra("intent action type", 0) == 4097) {
            mPresenter.addDevicesToMember(devIds);
        } else {
            mPresenter.gotoAddNewPersonShareActivity(devIds);
        }
    }

    @Override
    public void updateDeviceShareList(HomeBean homeBean) {
        mDevices.clear();
        List<Long> roomIds = new ArrayList<>();
        // -1 is the all-devices page and always comes first, so even a null homeBean leaves one
        // page.
        roomIds.add(-1L);
        List<String> shared = getIntent().getStringArrayListExtra("device shared list");
        if (homeBean != null) {
            for (DeviceBean device : homeBean.getDeviceList()) {
                // A null extra means nothing is excluded, so every device of the home is listed.
                if (shared != null && shared.contains(device.getDevId())) {
                    continue;
                }
                ShareDeviceUIBean bean = new ShareDeviceUIBean();
                bean.setDevId(device.getDevId());
                bean.setName(device.getName());
                // A device whose room the presenter cannot find gets no room id in its
                // roomBelongList.
                RoomBean room = mPresenter.getRoomBeanByDevId(device.getDevId());
                if (room != null) {
                    bean.getRoomBelongList().add(room.getRoomId());
                }
                mDevices.add(bean);
            }
            for (RoomBean room : homeBean.getRooms()) {
                roomIds.add(room.getRoomId());
            }
        }
        mRoomAdapter.setRoomIds(roomIds);
    }

    /** The devices of a room's page (-1: all). */
    public List<ShareDeviceUIBean> getDevices(long roomId) {
        return mRoomAdapter.filter(mDevices, roomId);
    }

    public void updateDeviceShareStatus(ShareDeviceUIBean bean) {
        // Flips rather than sets, so each call toggles and two calls for the same bean cancel out.
        bean.setSelected(!bean.isSelected());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRoomAdapter.onDestroy();
        mPresenter.onDestroy();
    }
}

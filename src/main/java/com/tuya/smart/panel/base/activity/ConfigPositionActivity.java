/*
 * Builds a single-choice list of room names, asks ConfigPositionPresenter for the rooms and turns
 * a click into one of four presenter calls. updateRoomList fills mRooms and the adapter from the
 * same list in the same order, so a clicked position indexes mRooms directly. A group id other
 * than -1 selects the group calls; otherwise the device calls run with mDevId.
 */
package com.tuya.smart.panel.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.panel.base.presenter.ConfigPositionPresenter;
import com.tuya.smart.panel.base.view.IConfigRoomDevView;
import com.tuya.smart.panel.usecase.panelmore.bean.RoomInfoBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the room of a device (intent_action_deviceid) or group (intent_action_groupid); the room
 * it is in now comes as intent_action_roomid. Choosing the current room takes the device or group
 * out of it; the chosen room's name goes back as intent_action_roomname.
 */
public class ConfigPositionActivity extends BaseActivity implements IConfigRoomDevView {

    private ConfigPositionPresenter mPresenter;
    private ArrayAdapter<String> mAdapter;
    /**
     * Kept beside the adapter's names because the adapter holds only strings; entry i here is row
     * i of the list.
     */
    private final List<RoomInfoBean> mRooms = new ArrayList<>();
    private String mDevId;
    private long mGroupId;
    private long mRoomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevId = getIntent().getStringExtra("intent_action_deviceid");
        // This is -1 when the extra is absent, and that sends every click down the device path.
        mGroupId = getIntent().getLongExtra("intent_action_groupid", -1);
        mRoomId = getIntent().getLongExtra("intent_action_roomid", -1);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRoomClick(mRooms.get(position));
            }
        });
        setContentView(listView);
        mPresenter = new ConfigPositionPresenter(this, this);
        mPresenter.getRoomList();
    }

    private void onRoomClick(RoomInfoBean room) {
        boolean isCurrent = room.getRoomId() == mRoomId;
        if (mGroupId != -1) {
            if (isCurrent) {
                // Taking a group out of its current room passes an empty name, as the device
                // branch does.
                mPresenter.removeGroupFromRoom(room.getRoomId(), mGroupId, "");
            } else {
                mPresenter.setGroupToRoom(room.getRoomId(), mGroupId, room.getRoomName());
            }
        } else if (isCurrent) {
            mPresenter.removeDeviceFromRoom(room.getRoomId(), mDevId, "");
        } else {
            AbsFamilyService familyService = MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsFamilyService.class.getName());
            // Moving a device needs a home id, and 0 is passed when the family service is not
            // found.
            long homeId = familyService == null ? 0 : familyService.getCurrentHomeId();
            mPresenter.setDeviceToRoom(homeId, room.getRoomId(), mDevId, room.getRoomName());
        }
    }

    @Override
    public void updateRoomList(List<RoomInfoBean> list) {
        // Both lists are cleared before filling, so a second load replaces the rows rather than
        // adding to them.
        mRooms.clear();
        mRooms.addAll(list);
        mAdapter.clear();
        for (RoomInfoBean room : list) {
            mAdapter.add(room.getRoomName());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked because the presenter is set only in onCreate.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}

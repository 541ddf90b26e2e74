/*
 * Shows one share relation: the other user's name and the devices in it. onCreate wires clicks to
 * a presenter and hides Add for received shares. onResume asks the presenter for data each time,
 * and the presenter answers through setSharedUserInfo and updateShareDevsList. The remark is kept
 * in mRemark so that the rename tap can pass the current value back.
 */
package com.tuya.smart.sharedevice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.bean.SharedDevicesInfoBean;
import com.tuya.smart.sharedevice.presenter.ShareSentDevsPresenter;
import com.tuya.smart.sharedevice.view.ISelectShareDevsDetailsView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One share ("intent_share_relation_id"; "intent_share_type" 101: received): the other user, whose
 * remark a tap renames, and the devices shared; a tap on a device ends its share, "Add" (shares
 * sent) shares more devices.
 */
public class UserShareDetailActivity extends BaseActivity implements ISelectShareDevsDetailsView {
    private ShareSentDevsPresenter mPresenter;
    private ListView mList;
    private TextView mName;
    /**
     * Null until setSharedUserInfo runs, so a tap on the name before that passes null to rename.
     */
    private String mRemark;
    private final List<SharedDevicesInfoBean> mDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_user_detail);
        initToolbar();
        setTitle(getString(R.string.share_title));
        setDisplayHomeAsUpEnabled();
        mPresenter = new ShareSentDevsPresenter(this, this);
        mName = findViewById(R.id.tv_share_user_name);
        mName.setOnClickListener(v -> mPresenter.rename(mRemark));
        mList = findViewById(R.id.lv_share_devices);
        mList.setOnItemClickListener((parent, view, position, id) -> mPresenter.onDeviceItemClick(mDevices.get(position)));
        View add = findViewById(R.id.tv_share_add);
        // A missing extra reads as -1, which is not 101, so Add shows.
        add.setVisibility(getIntent().getIntExtra("intent_share_type", -1) == 101 ? View.GONE : View.VISIBLE);
        add.setOnClickListener(v -> mPresenter.gotoAddShareDeviceActivity());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the list reloads after devices are added or shares ended.
        mPresenter.getData();
    }

    @Override
    public void updateShareDevsList(List<SharedDevicesInfoBean> list) {
        mDevices.clear();
        // Beans and rows share one order, so a tap position picks its device.
        mDevices.addAll(list);
        List<String> rows = new ArrayList<>();
        for (SharedDevicesInfoBean device : list) {
            rows.add(device.getName() + "  " + device.getBelongHomeName() + " " + device.getBelongRoomName());
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void setSharedUserInfo(String displayName, String remarkName) {
        mRemark = remarkName;
        // Remark first, then the display name; string concatenation turns a null remark into the
        // text null.
        mName.setText(remarkName + "  " + displayName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}

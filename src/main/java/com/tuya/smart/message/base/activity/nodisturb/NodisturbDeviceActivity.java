/*
 * Shows the devices from NodisturbDevicePresenter in DeviceSelectAdapter, with the ids passed in
 * starting as checked. The one mChecked set goes to the adapter and, when the user leaves by back,
 * to the presenter, which handles the choice.
 */
package com.tuya.smart.message.base.activity.nodisturb;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.adapter.nodisturb.DeviceSelectAdapter;
import com.tuya.smart.message.base.presenter.nodisturb.NoDisturbSettingPresenter;
import com.tuya.smart.message.base.presenter.nodisturb.NodisturbDevicePresenter;
import com.tuya.smart.message.base.view.INodisturbDeviceView;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Picks the devices, home by home, that a do-not-disturb entry covers; the choice goes back when
 * the user leaves.
 */
public class NodisturbDeviceActivity extends BaseActivity implements INodisturbDeviceView {

    private NodisturbDevicePresenter mPresenter;
    private DeviceSelectAdapter mAdapter;
    /**
     * A set, so an id passed in twice counts once.
     */
    private final Set<String> mChecked = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_device);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // A missing extra means nothing starts checked.
        String[] selected = getIntent().getStringArrayExtra(NoDisturbSettingPresenter.EXTRA_ITEM_VALUE);
        if (selected != null) {
            mChecked.addAll(Arrays.asList(selected));
        }
        RecyclerView list = findViewById(R.id.rv_nodisturb_devices);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The list stays empty until refreshDeviceList supplies the devices.
        mAdapter = new DeviceSelectAdapter(this, new ArrayList<>(), mChecked);
        list.setAdapter(mAdapter);
        mPresenter = new NodisturbDevicePresenter(this, this);
        mPresenter.getNoDisturbDeviceList();
    }

    @Override
    public void refreshDeviceList(ArrayList<NodisturbDevicesBean> devices) {
        // Each refresh hands the full device list to the adapter.
        mAdapter.refresh(devices);
    }

    @Override
    public void onBackPressed() {
        // The presenter gets the set before super.onBackPressed finishes the activity.
        mPresenter.onBackPressed(mChecked);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}

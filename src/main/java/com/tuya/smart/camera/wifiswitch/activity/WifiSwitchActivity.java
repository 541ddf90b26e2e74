/*
 * Lists the networks that the presenter delivers through updateList as clickable rows. Each row's
 * id and title are the SSID and its subtitle is the signal level. A row tap opens
 * WifiLinkingActivity with this device's id and that SSID. The adapter's switch, check and
 * progress callbacks have nothing to do on this list and are empty.
 */
package com.tuya.smart.camera.wifiswitch.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.CameraSettingAdapter;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean;
import com.tuya.smart.camera.wifiswitch.presenter.WifiSwitchPresenter;
import com.tuya.smart.camera.wifiswitch.utils.WifiSwitchUtils;
import com.tuya.smart.camera.wifiswitch.view.IWifiSwitchView;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Route camera_wifi_switch: the Wi-Fi networks that the camera sees, asked of the camera over
 * MQTT; a tap opens the password of the network to move the camera to.
 */
public class WifiSwitchActivity extends BaseWifiActivity implements IWifiSwitchView, CameraSettingAdapter.OnItemOperateListener {

    private CameraSettingAdapter mAdapter;
    private WifiSwitchPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_setting_activity_list);
        initToolbar();
        setTitle(getString(R.string.ipc_wifi_switch));
        setDisplayHomeAsUpEnabled();
        // The screen serves as both the adapter's context and its item listener, so row taps come
        // back to onClick.
        mAdapter = new CameraSettingAdapter(this, this);
        RecyclerView list = findViewById(R.id.rv_common_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        // Created after the adapter, which updateList writes into.
        mPresenter = new WifiSwitchPresenter(this, this, mDevId);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void updateList(List<WifiValueBean> list) {
        // The rows are rebuilt from scratch on each update.
        List<IDisplayableItem> items = new ArrayList<>();
        for (WifiValueBean wifi : list) {
            // The SSID serves as both row id and title, so onClick receives the SSID; the signal
            // is turned into a level by WifiSwitchUtils and placed into the ipc_wifi_signal text.
            items.add(DelegateUtil.generateClickItem(wifi.getSsid(), wifi.getSsid(),
                    getString(R.string.ipc_wifi_signal, WifiSwitchUtils.Companion.getSignalLevel(wifi.getSignal())), null,
                    NormaItem.LOCATE.MIDDLE, true));
        }
        mAdapter.setItems(items);
    }

    @Override
    public void onClick(String id) {
        Intent intent = new Intent(this, WifiLinkingActivity.class);
        // Passes this screen's device id on under extra_camera_uuid, so the linking screen works
        // on the same camera.
        intent.putExtra("extra_camera_uuid", mDevId);
        // The id here is the SSID that the row was built with.
        intent.putExtra(WifiLinkingActivity.EXTRA_SSID, id);
        startActivity(intent);
    }

    @Override
    public void onSwitched(String id, boolean open) {
    }

    @Override
    public void onChecked(String id, boolean checked) {
    }

    @Override
    public void onProgressChanged(String id, int progress) {
    }
}

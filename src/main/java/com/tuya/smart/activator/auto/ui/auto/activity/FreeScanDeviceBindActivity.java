package com.tuya.smart.activator.auto.ui.auto.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.auto.fragment.FreeScanBleDeviceBindFragment;
import com.tuya.smart.activator.auto.ui.auto.fragment.FreeScanLocalDeviceBindFragment;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Binds one device that the auto scan found ("configBean", the scanned bean as JSON): a wired
 * gateway found on the LAN (it has an HgwBean) through FreeScanLocalDeviceBindFragment, a
 * Bluetooth device through FreeScanBleDeviceBindFragment. The fragment sets the result and closes
 * the page.
 */
public class FreeScanDeviceBindActivity extends BaseActivity {

    private int containerId;

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        containerId = savedInstanceState != null
                ? savedInstanceState.getInt("containerId")
                : android.view.View.generateViewId();
        content.setId(containerId);
        setContentView(content);
        if (savedInstanceState != null) {
            return;
        }
        DeviceScanConfigBean bean = JSON.parseObject(getIntent().getStringExtra("configBean"), DeviceScanConfigBean.class);
        Bundle arguments = new Bundle();
        arguments.putString("configId", bean.getDeviceConfigId());
        arguments.putString("name", bean.getDeviceConfigName());
        Fragment fragment;
        if (bean.getHgwBean() != null) {
            arguments.putParcelable("hgwBean", bean.getHgwBean());
            fragment = new FreeScanLocalDeviceBindFragment();
        } else {
            fragment = new FreeScanBleDeviceBindFragment();
        }
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("containerId", containerId);
    }
}

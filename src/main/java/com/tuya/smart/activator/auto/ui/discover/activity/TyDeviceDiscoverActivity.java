/*
 * Carries the found beans' JSON from startDiscoverAction into DiscoverDeviceFragment's arguments
 * unparsed, and builds the page in code: a FrameLayout holds the fragment.
 * TyDiscoverDevicePresenter is built with this activity and the fragment, passed twice, and no
 * reference to it is kept here.
 */
package com.tuya.smart.activator.auto.ui.discover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.discover.fragment.DiscoverDeviceFragment;
import com.tuya.smart.activator.auto.ui.discover.presenter.TyDiscoverDevicePresenter;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * Hosts the "found N devices" pop-up on TyDiscoverDevicePresenter.
 */
public class TyDeviceDiscoverActivity extends BaseActivity {
    private static final String SCAN_FIND_BEANS_JSON = "scanFindBeansJson";

    public static void startDiscoverAction(Activity activity, List<DeviceScanConfigBean> beanList) {
        Intent intent = new Intent(activity, TyDeviceDiscoverActivity.class);
        // Requires an Activity, so no new-task flag is needed.
        intent.putExtra(SCAN_FIND_BEANS_JSON, JSON.toJSONString(beanList));
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // A fixed framework id gives the add transaction a container to target.
        content.setId(android.R.id.list_container);
        setContentView(content);
        DiscoverDeviceFragment fragment = new DiscoverDeviceFragment();
        Bundle arguments = new Bundle();
        arguments.putString(SCAN_FIND_BEANS_JSON, getIntent().getStringExtra(SCAN_FIND_BEANS_JSON));
        fragment.setArguments(arguments);
        // Built before the fragment is added, so any presenter it sets on the fragment is in place
        // before onViewCreated reads mPresenter.
        new TyDiscoverDevicePresenter(this, fragment, fragment);
        getSupportFragmentManager().beginTransaction().add(android.R.id.list_container, fragment).commitNow();
    }
}

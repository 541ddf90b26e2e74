/*
 * Rebuilds the found-device list from the JSON extra, hands it to ScanConfigDevicePresenter and
 * draws one plain TextView row per entry. A tap stores the row's config id in mConfigId before
 * dispatching, so a pairing page's result can still be matched to its row when it carries no
 * "config_id". onActivityResult turns each request code's extras into the matching presenter
 * callback. The presenter answers through hideLoading and onResultByBindDeviceSuccessPage and is
 * destroyed with the page.
 */
package com.tuya.smart.activator.auto.ui.discover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.manager.MeshScanFilter;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.presenter.ScanConfigDevicePresenter;
import com.tuya.smart.activator.auto.ui.auto.view.IScanFindConfigView;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices that an auto scan found ("scanFindBeansJson"), one row each; a tapped row is paired by
 * its kind on ScanConfigDevicePresenter: 2 Bluetooth, 6 Bluetooth + Wi-Fi, 3 a gateway on the LAN,
 * 4 a mesh gateway, 5 / 7 mesh / SIG mesh sub-devices, 9 lightning devices (all together); rows of
 * devices already added (1, 8) are chosen by a tap and "done" shows them on the bind-success page.
 * Each pairing page's result goes back to the presenter; the bind-success page's result ends this
 * page.
 */
public class ScanConfigFindDeviceActivity extends BaseActivity implements IScanFindConfigView {
    /**
     * Key shared by openScanFindAction and onCreate; the value is the bean list as fastjson text.
     */
    private static final String SCAN_FIND_BEANS_JSON = "scanFindBeansJson";

    private ScanConfigDevicePresenter mPresenter;
    /**
     * Filled once in onCreate; row taps toggle selection on these same bean objects, so "done"
     * passes startGatewaySubDevs the beans with their flags as toggled here.
     */
    private final List<DeviceScanConfigBean> mBeans = new ArrayList<>();
    /**
     * Config id of the last tapped row, used in onActivityResult when the result intent has no
     * "config_id".
     */
    private String mConfigId;

    public static void openScanFindAction(Context context, List<DeviceScanConfigBean> beans) {
        Intent intent = new Intent(context, ScanConfigFindDeviceActivity.class);
        intent.putExtra(SCAN_FIND_BEANS_JSON, JSON.toJSONString(beans));
        // A non-activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK; from an activity the page joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_scan_find);
        // A missing extra makes parseArray return null, which leaves mBeans empty and the page
        // without rows instead of failing.
        List<DeviceScanConfigBean> beans = JSON.parseArray(getIntent().getStringExtra(SCAN_FIND_BEANS_JSON), DeviceScanConfigBean.class);
        if (beans != null) {
            mBeans.addAll(beans);
        }
        // Created before the rows and the done button, whose click lambdas call it.
        mPresenter = new ScanConfigDevicePresenter(this, this);
        mPresenter.setScanedDevBeans(mBeans);
        LinearLayout rows = findViewById(R.id.ll_scan_find_items);
        for (DeviceScanConfigBean bean : mBeans) {
            TextView row = new TextView(this);
            row.setText(bean.getDeviceConfigName());
            row.setPadding(0, 24, 0, 24);
            // The lambda keeps both the bean and its own row so the default branch can mirror the
            // bean's selection onto that view.
            row.setOnClickListener(v -> onDeviceClick(bean, row));
            rows.addView(row);
        }
        findViewById(R.id.btn_scan_find_done).setOnClickListener(v -> mPresenter.startGatewaySubDevs(mBeans));
    }

    private void onDeviceClick(DeviceScanConfigBean bean, TextView row) {
        // Recorded for every type, including plain selection toggles.
        mConfigId = bean.getDeviceConfigId();
        switch (bean.getDeviceType()) {
            case 2:
                mPresenter.startBleConfig(bean);
                break;
            case 6:
                mPresenter.startBleWifiConfig(bean);
                break;
            case 3:
                mPresenter.gotoBindGatewayDeviceActivity(bean);
                break;
            case 4:
                mPresenter.startGwMeshConfig(bean);
                break;
            case 5:
            case 7:
                // Type 7 gives CONFIG_TYPE_SIG_TOGETHER, type 5 gives CONFIG_TYPE_TOGETHER.
                String meshType = bean.getDeviceType() == 7 ? MeshScanFilter.CONFIG_TYPE_SIG_TOGETHER : MeshScanFilter.CONFIG_TYPE_TOGETHER;
                // A bean that already carries extra text goes to showSubMeshResult instead of
                // starting a new pairing.
                if (TextUtils.isEmpty(bean.getExtra())) {
                    mPresenter.startSubMeshConfig(bean, meshType);
                } else {
                    mPresenter.showSubMeshResult(bean, meshType);
                }
                break;
            case 9:
                // Tapping any lightning row pairs every type 9 bean together in list order; for
                // beans of types 9, 2, 9 the list holds the first and third.
                List<DeviceScanConfigBean> lightning = new ArrayList<>();
                for (DeviceScanConfigBean one : mBeans) {
                    if (one.getDeviceType() == 9) {
                        lightning.add(one);
                    }
                }
                mPresenter.startWifiLightningDeviceConfig(lightning);
                break;
            default:
                // Bean and row selection are kept in step.
                bean.setSelected(!bean.isSelected());
                row.setSelected(bean.isSelected());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A page closed without a result intent is dropped, whatever its resultCode; the presenter
        // is not told.
        if (data == null) {
            return;
        }
        String configId = data.hasExtra("config_id") ? data.getStringExtra("config_id") : mConfigId;
        switch (requestCode) {
            case ScanConfigDevicePresenter.BACK_FROM_DEVICE_BIND_BLE:
                // A device id means success; otherwise an error code means an already-bound device
                // with its details; otherwise a plain failure with null id and name.
                if (!TextUtils.isEmpty(data.getStringExtra("key_deviceId"))) {
                    mPresenter.onBleConfigResult(configId, data.getStringExtra("key_deviceId"), data.getStringExtra("key_deviceName"), true);
                } else if (!TextUtils.isEmpty(data.getStringExtra("key_error_code"))) {
                    mPresenter.onBleConfigHasBindResult(configId, data.getStringExtra("key_error_code"), data.getStringExtra("key_error_msg"),
                            data.getStringExtra("key_error_devId"), data.getStringExtra("key_error_iconUrl"), data.getStringExtra("key_error_name"));
                } else {
                    mPresenter.onBleConfigResult(configId, null, null, false);
                }
                break;
            case ScanConfigDevicePresenter.BACK_FROM_DEVICE_BIND_GW:
                mPresenter.onGatewayConfigResult(configId, data.getBooleanExtra("config_status", false));
                break;
            case ScanConfigDevicePresenter.BACK_FROM_DEVICE_BIND_SUB_MESH:
                // A missing "success_data" makes parseArray yield null.
                mPresenter.onMeshSubConfigResult(configId, JSON.parseArray(data.getStringExtra("success_data"), String.class), data.getStringExtra("config_data"));
                break;
            case ScanConfigDevicePresenter.BACK_FROM_DEVICE_BIND_GW_MESH:
                String devId = data.getStringExtra("devId");
                // Success needs both RESULT_OK and a non-empty devId; RESULT_CANCELED with a devId
                // still reports failure.
                mPresenter.onMeshGatewayConfigResult(configId, devId, "", resultCode == RESULT_OK && !TextUtils.isEmpty(devId));
                break;
            case ScanConfigDevicePresenter.BACK_FROM_DEVICE_BIND_WIFI_LIGHTNING:
                // A missing "config_status" counts as failure.
                mPresenter.onWifiLightningConfigResult(configId, data.getBooleanExtra("config_status", false));
                break;
            default:
                break;
        }
    }

    /**
     * Left empty: this page shows no loading indicator.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void onResultByBindDeviceSuccessPage(Intent intent) {
        // The bind-success page's intent goes to this page's caller unchanged, with RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super, so the presenter is released when the page goes.
        mPresenter.onDestroy();
    }
}

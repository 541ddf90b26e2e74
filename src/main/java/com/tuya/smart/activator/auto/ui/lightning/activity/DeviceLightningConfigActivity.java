/*
 * Starts the presenter's scan with the intent's "gwId" once the page is built, and draws each
 * reported device as a TextView in the FrameLayout area at the rectangle's left and top. Done
 * stops the scan before the presenter opens the found-device page. The presenter ends the page
 * through showSuccessView, which sets RESULT_OK with "config_status" true, or finishActivity,
 * which sets no result; it is destroyed with the page.
 */
package com.tuya.smart.activator.auto.ui.lightning.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.lightning.presenter.DeviceLightningConfigPresenter;
import com.tuya.smart.activator.auto.ui.lightning.view.ILightningConfig;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * The lightning search (route config_lightning_search_config, the gateway in "gwId"): the
 * devices that join the gateway or answer the lightning search are placed in the search area;
 * "done" opens the found lightning devices' pairing, or reports the added ones ("config_status",
 * the lists in BindDeviceManager) to the caller.
 */
public class DeviceLightningConfigActivity extends BaseActivity implements ILightningConfig.View {

    private DeviceLightningConfigPresenter mPresenter;
    private FrameLayout mArea;

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_sub_search);
        mArea = findViewById(R.id.fl_sub_search_area);
        mPresenter = new DeviceLightningConfigPresenter(this, this);
        // Stopped first so no more results arrive while the next page opens.
        findViewById(R.id.btn_sub_search_done).setOnClickListener(v -> {
            mPresenter.stopScan();
            mPresenter.openFindDevicePage();
        });
        // Last step, so mArea and the done listener exist before any result callback; a missing
        // "gwId" is passed on as null.
        mPresenter.startScan(getIntent().getStringExtra("gwId"));
    }

    @Override
    public void showScanResult(DeviceScanConfigBean bean, Rect rect, int count) {
        TextView device = new TextView(this);
        device.setText(bean.getDeviceConfigName());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // A rect of (120, 80, ...) gives margins 120 and 80; a null rect keeps both at 0, placing
        // the device at the area's top-left.
        if (rect != null) {
            params.leftMargin = rect.left;
            params.topMargin = rect.top;
        }
        mArea.addView(device, params);
    }

    @Override
    public void showScanFailure() {
        ((TextView) findViewById(R.id.tv_sub_search_status)).setText(R.string.activator_sub_search_none);
    }

    @Override
    public void showSuccessView() {
        setResult(RESULT_OK, new Intent().putExtra("config_status", true));
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}

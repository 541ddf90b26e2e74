package com.tuya.smart.activator.auto.ui.auto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.adapter.LightningDeviceBindAdapter;
import com.tuya.smart.activator.auto.ui.auto.presenter.LightningDeviceBindPresenter;
import com.tuya.smart.activator.auto.ui.auto.view.ILightningBindContract;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activates the lightning (Wi-Fi fast) devices that the scan found, together, and lists each
 * result; "done" returns "config_status" (whether any device was added) to the scan page, whose
 * request code is 2050.
 */
public class LightningDeviceBindActivity extends BaseActivity implements ILightningBindContract.View {

    private static final String EXTRA_DEVICES = "lightning_devices";
    private static final int REQUEST_CODE = 2050;

    private LightningDeviceBindPresenter mPresenter;
    private LightningDeviceBindAdapter mAdapter;
    private TextView mResult;
    private TextView mDone;

    public static void openLightningBindAction(Context context, List<DeviceScanConfigBean> devices) {
        Intent intent = new Intent(context, LightningDeviceBindActivity.class);
        intent.putExtra(EXTRA_DEVICES, JSON.toJSONString(devices));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_lightning_bind);
        mResult = findViewById(R.id.tv_lightning_result);
        mDone = findViewById(R.id.btn_lightning_done);
        mAdapter = new LightningDeviceBindAdapter(this, new ArrayList<>());
        RecyclerView list = findViewById(R.id.rv_lightning_result);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        mDone.setOnClickListener(v -> {
            boolean added = mPresenter.getSuccessCount() + mPresenter.getLimitCount() > 0;
            setResult(RESULT_OK, new Intent().putExtra("config_status", added).putExtra("config_id", mPresenter.getConfigId()));
            finish();
        });
        mPresenter = new LightningDeviceBindPresenter(this, this);
        mPresenter.startActive(JSON.parseArray(getIntent().getStringExtra(EXTRA_DEVICES), DeviceScanConfigBean.class));
    }

    @Override
    public void onShowActiveResult() {
        mAdapter.setData(mPresenter.getUiBeans());
        mResult.setText(getString(R.string.activator_lightning_result, mPresenter.getSuccessCount(), mPresenter.getFountCount()));
        mDone.setEnabled(mPresenter.getUiBeans().size() >= mPresenter.getFountCount());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}

/*
 * Collects the target gateway for moving a gateway's sub-devices. The code is either typed into a
 * text field or filled in from the gateway chooser's result, and Start hands the trimmed text to
 * the presenter. The presenter decides through showGetDeviceListButton whether the chooser button
 * appears, and Help and Choose are forwarded to it as well.
 */
package com.tuya.smart.migration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tuya.smart.migration.R;
import com.tuya.smart.migration.presenter.SubDeviceMigrationPresenter;
import com.tuya.smart.migration.view.ISubDeviceMigrationView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/** The gateway to move the sub-devices to: its code typed or chosen among the home's; "Start" moves them. */
public class SubDeviceMigrationActivity extends BaseActivity implements ISubDeviceMigrationView {
    private SubDeviceMigrationPresenter mPresenter;
    private EditText mTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_sub_device);
        initToolbar();
        setTitle(getString(R.string.ty_migration_toolbar_title));
        setDisplayHomeAsUpEnabled();
        mTarget = findViewById(R.id.et_migration_target);
        mPresenter = new SubDeviceMigrationPresenter(this, getIntent(), this);
        findViewById(R.id.tv_migration_choose).setOnClickListener(v -> mPresenter.goChooseDeviceActivity());
        findViewById(R.id.tv_migration_help).setOnClickListener(v -> mPresenter.getHelp());
        // The text is read and trimmed when Start is tapped, so surrounding spaces never reach
        // startMigration; an empty field passes an empty string.
        findViewById(R.id.tv_migration_start).setOnClickListener(v -> mPresenter.startMigration(mTarget.getText().toString().trim()));
        mPresenter.initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying the chooser's own request and result codes is accepted, so other
        // results leave the field alone. The chosen code comes from the selectedDevCode extra.
        if (requestCode == SubDeviceMigrationPresenter.requestCode && resultCode == SubDeviceMigrationPresenter.resultCode) {
            setTargetCode(data.getStringExtra("selectedDevCode"));
        }
    }

    @Override
    public void setTargetCode(String code) {
        mTarget.setText(code);
    }

    @Override
    public void showGetDeviceListButton() {
        findViewById(R.id.tv_migration_choose).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}

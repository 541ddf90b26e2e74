/*
 * Shows a migration in progress. onCreate builds the presenter from the launching intent, has it
 * fill the view through initData, and then registers it for the MQTT updates, whose phases arrive
 * through refreshState. showDeviceIcon loads the icons of the source and target gateways from
 * their URLs.
 */
package com.tuya.smart.migration.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.migration.R;
import com.tuya.smart.migration.presenter.MigrationLoadingPresenter;
import com.tuya.smart.migration.view.IMigrationLoadingView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/** The migration under way: the phase that the gateway reports, until the result screen takes over. */
public class MigrationLoadingActivity extends BaseActivity implements IMigrationLoadingView {
    private MigrationLoadingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_loading);
        initToolbar();
        setTitle(getString(R.string.ty_migration_toolbar_title));
        mPresenter = new MigrationLoadingPresenter(this, this, getIntent());
        mPresenter.initData();
        mPresenter.registerMqtt();
    }

    @Override
    public void showDeviceIcon(String sourceIconUrl, String targetIconUrl) {
        ((SimpleDraweeView) findViewById(R.id.iv_migration_source)).setImageURI(sourceIconUrl);
        ((SimpleDraweeView) findViewById(R.id.iv_migration_target)).setImageURI(targetIconUrl);
    }

    @Override
    public void refreshState(String state) {
        ((TextView) findViewById(R.id.tv_migration_state)).setText(state);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes destruction on to the presenter, so whatever registerMqtt set up can end along
        // with the screen.
        mPresenter.onDestroy();
    }
}

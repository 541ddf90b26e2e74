/*
 * Shows how a migration ended. The presenter, built from the launching intent, works out the
 * outcome in initData and calls showSuccess or showFailed. Retry and Done are forwarded to retry
 * and clickBack.
 */
package com.tuya.smart.migration.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.migration.R;
import com.tuya.smart.migration.presenter.MigrationResultPresenter;
import com.tuya.smart.migration.view.IMigrationResultView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/** How the migration ended; a failed one can be retried, "Done" goes home. */
public class MigrationResultActivity extends BaseActivity implements IMigrationResultView {
    private MigrationResultPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_result);
        initToolbar();
        setTitle(getString(R.string.ty_migration_toolbar_title));
        mPresenter = new MigrationResultPresenter(this, this, getIntent());
        findViewById(R.id.tv_migration_retry).setOnClickListener(v -> mPresenter.retry());
        findViewById(R.id.tv_migration_done).setOnClickListener(v -> mPresenter.clickBack());
        // The listeners are set before initData, so both buttons respond as soon as the outcome is
        // shown.
        mPresenter.initData();
    }

    @Override
    public void showSuccess(String description) {
        ((TextView) findViewById(R.id.tv_migration_result)).setText(description);
    }

    @Override
    public void showFailed(String description) {
        ((TextView) findViewById(R.id.tv_migration_result)).setText(description);
        // Only a failure makes the retry button visible; showSuccess leaves the button as the
        // layout defines it.
        findViewById(R.id.tv_migration_retry).setVisibility(View.VISIBLE);
    }
}

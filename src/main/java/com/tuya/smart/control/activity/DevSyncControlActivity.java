/*
 * Builds the sync-control screen in code: save, cancel and clear buttons above a vertical list of
 * rows, all inside a scroll view. Every button click and row click goes to
 * DevSyncControlPresenter. The presenter answers through showData to draw the rows,
 * updateTextState to enable save, and finishOut to close. The presenter is created at the end of
 * onCreate, after the views it calls back into exist, and is then asked to load with initData.
 */
package com.tuya.smart.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.DeviceSyncControlBean;
import com.tuya.smart.control.presenter.DevSyncControlPresenter;
import com.tuya.smart.control.view.IDevSyncControl;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Sync control of one device (its "more" screen's sync row): the sync groups, then the devices it
 * may sync with, one row each, the chosen one checked; clear, cancel and save go to the presenter,
 * and so does back.
 */
public class DevSyncControlActivity extends BaseActivity implements IDevSyncControl.IDevSyncControlView, View.OnClickListener {
    /**
     * Key of the intent extra that carries the device id; start writes it and onCreate reads it.
     */
    public static final String EXTRA_DEV_ID = "devId";

    private DevSyncControlPresenter mPresenter;
    private LinearLayout mRows;
    private TextView mSave;

    public static void start(Context context, String devId) {
        context.startActivity(new Intent(context, DevSyncControlActivity.class).putExtra(EXTRA_DEV_ID, devId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the activity is launched without this extra; it is passed on to the presenter
        // unchecked.
        String devId = getIntent().getStringExtra(EXTRA_DEV_ID);
        setTitle(R.string.ty_sync_control_item);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // Save starts disabled and turns on only when the presenter calls updateTextState(true).
        mSave = button(content, R.id.tv_menu_title, R.string.save);
        mSave.setEnabled(false);
        button(content, R.id.tv_cancel, R.string.cancel);
        button(content, R.id.tv_clear_choose, R.string.ty_sync_clear_choose);
        mRows = new LinearLayout(this);
        mRows.setOrientation(LinearLayout.VERTICAL);
        content.addView(mRows);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
        // Created after mRows and mSave exist, because the presenter's callbacks write to both of
        // them.
        mPresenter = new DevSyncControlPresenter(this, this, devId);
        mPresenter.initData(devId);
    }

    /**
     * Gives each button a fixed view id, so the presenter's onClick can tell save, cancel and
     * clear apart by v.getId(). It also registers this activity as the listener and appends the
     * button to the parent.
     */
    private TextView button(LinearLayout parent, int id, int text) {
        TextView button = new TextView(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(this);
        parent.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        mPresenter.onClick(v);
    }

    /**
     * Groups first, then devices, so a row's index is the position the presenter expects. The rows
     * are drawn once the presenter is done with the list, which it marks after handing it over.
     */
    @Override
    public void showData(final DeviceSyncControlBean bean) {
        // Posting defers drawing to a later pass of the main message loop, so fill runs after
        // showData has returned.
        mRows.post(new Runnable() {
            @Override
            public void run() {
                fill(bean);
            }
        });
    }

    private void fill(DeviceSyncControlBean bean) {
        // Old rows are removed first, so a second showData replaces the list instead of adding to
        // it.
        mRows.removeAllViews();
        for (DeviceSyncControlBean.GroupInfo group : bean.getMcGroups()) {
            addRow(group.getName(), group.isCurrentDev());
        }
        for (DeviceSyncControlBean.DeviceInfo device : bean.getDeviceList()) {
            // The name is preferred; when it is null or empty the row falls back to devName, so
            // name "" with devName "Lamp" shows "Lamp".
            addRow(TextUtils.isEmpty(device.getName()) ? device.getDevName() : device.getName(), device.isCurrentDev());
        }
    }

    private void addRow(String name, boolean checked) {
        // The index is taken as the number of rows already present. With two groups, the first
        // device row gets position 2, matching the groups-then-devices order.
        final int position = mRows.getChildCount();
        TextView row = new TextView(this);
        row.setText(name);
        // The selected state marks the row whose entry has currentDev set.
        row.setSelected(checked);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onItemCheck(position);
            }
        });
        mRows.addView(row);
    }

    @Override
    public void updateTextState(boolean enabled) {
        // The presenter is told of the new save state as well, so its record stays in step with
        // the button.
        mSave.setEnabled(enabled);
        mPresenter.updateChangeState(enabled);
    }

    @Override
    public void finishOut() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back closes the screen only when the presenter calls finishOut.
        mPresenter.quit();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}

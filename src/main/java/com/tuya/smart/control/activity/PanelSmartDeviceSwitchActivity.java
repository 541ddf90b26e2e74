/*
 * Shows one device's switches as three stacked sections in a scroll view: groups, rules, then data
 * points. onCreate shows a loading dialog and asks the presenter for the list. The presenter fills
 * each section through its update callback and ends the dialog with panelHideLoading. Only
 * data-point rows take clicks; a click returns the device id, dp id and title as RESULT_OK and
 * closes the screen.
 */
package com.tuya.smart.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tuya.smart.control.bean.MenuSwitchBean;
import com.tuya.smart.control.presenter.PanelSmartDeviceSwitchPresenter;
import com.tuya.smart.control.view.IPanelDeviceSwitchView;
import com.tuya.smart.utils.ProgressUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * The switches of one device (a row of the multi-switch device list): its multi-control groups
 * and the rules that use its switches, shown as taken, then its free switch data points. Choosing
 * a free switch gives it back to the caller (devId, dpId, dpName) as the result of REQUEST_CODE.
 */
public class PanelSmartDeviceSwitchActivity extends BaseActivity implements IPanelDeviceSwitchView {
    /**
     * The request code used by gotoPanelSmartDeviceSwitchActivity; the caller matches the returned
     * result against it.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Keys shared by the launching intent (devId) and the result intent (devId, dpId, dpName).
     */
    public static final String EXTRA_DEV_ID = "devId";
    public static final String EXTRA_DP_ID = "dpId";
    public static final String EXTRA_DP_NAME = "dpName";

    private PanelSmartDeviceSwitchPresenter mPresenter;
    private LinearLayout mMcGroups;
    private LinearLayout mParentRules;
    private LinearLayout mDatapoints;
    private String mDevId;

    public static void gotoPanelSmartDeviceSwitchActivity(Activity activity, String devId, String name) {
        Intent intent = new Intent(activity, PanelSmartDeviceSwitchActivity.class);
        intent.putExtra(EXTRA_DEV_ID, devId);
        // This extra is read back in onCreate as the screen title.
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because each choosable row's result intent returns it.
        mDevId = getIntent().getStringExtra(EXTRA_DEV_ID);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mMcGroups = new LinearLayout(this);
        mParentRules = new LinearLayout(this);
        mDatapoints = new LinearLayout(this);
        // The order the sections are added fixes the display order: groups, rules, data points.
        for (LinearLayout section : new LinearLayout[]{mMcGroups, mParentRules, mDatapoints}) {
            section.setOrientation(LinearLayout.VERTICAL);
            content.addView(section);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
        setTitle(getIntent().getStringExtra("name"));
        // The dialog stays up until the presenter calls panelHideLoading.
        ProgressUtil.showLoading(this, "");
        mPresenter = new PanelSmartDeviceSwitchPresenter(this, this, mDevId);
        mPresenter.getDevSwitchList();
    }

    @Override
    public void updateMcGroupsItemList(List<MenuSwitchBean> list) {
        fill(mMcGroups, list, false);
    }

    @Override
    public void updateParentRulesItemList(List<MenuSwitchBean> list) {
        fill(mParentRules, list, false);
    }

    @Override
    public void updateDatapointsItemList(List<MenuSwitchBean> list) {
        fill(mDatapoints, list, true);
    }

    /**
     * One row a menu entry: its title and the names of its switches; only a free switch can be
     * chosen.
     */
    private void fill(LinearLayout section, List<MenuSwitchBean> list, boolean choosable) {
        // Clearing first makes each update call replace the section's rows.
        section.removeAllViews();
        for (final MenuSwitchBean bean : list) {
            TextView row = new TextView(this);
            // A null name shows the title alone; otherwise it shows "title: name", so title
            // "Switch 1" with name "Light" gives "Switch 1: Light".
            row.setText(bean.getName() == null ? bean.getTitle() : bean.getTitle() + ": " + bean.getName());
            // Group and rule rows are disabled, and they get no click listener.
            row.setEnabled(choosable);
            if (choosable) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result carries this screen's device id, the row's int id as the dp
                        // id, and its title as the dp name.
                        setResult(RESULT_OK, new Intent().putExtra(EXTRA_DEV_ID, mDevId)
                                .putExtra(EXTRA_DP_ID, bean.getId())
                                .putExtra(EXTRA_DP_NAME, bean.getTitle()));
                        finish();
                    }
                });
            }
            section.addView(row);
        }
    }

    @Override
    public void panelHideLoading() {
        ProgressUtil.hideLoading();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}

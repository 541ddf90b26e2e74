/*
 * Lays out a vertical list inside a scroll view and gives DevBaseInfoPresenter the intent. Each
 * row's uri is a resource id written in decimal, and a click parses it back into the int the
 * presenter expects. The screen keeps the presenter's list in mMenus; name, image and room updates
 * find a bean by id, set its subtitle and redraw every row. Activity results and permission
 * results go to the presenter after the base class has seen them.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tuya.smart.panel.base.presenter.DevBaseInfoPresenter;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IDevBaseInfoView;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * The base info screen of a device or group (route dev_base_info: intent_devid, or extra_is_group
 * with extra_panel_group_id; extra_panel_name): the rows that DevBaseInfoPresenter lists (icon,
 * name, position), each handed to the presenter by its id when clicked; the name row follows the
 * name that the presenter reports (after a rename).
 */
public class DevBaseInfoActivity extends BaseActivity implements IDevBaseInfoView {

    DevBaseInfoPresenter mPresenter;
    LinearLayout mMenuList;
    /**
     * The last list drawn. It is null until the first updateData and is edited in place by
     * setSubTitle.
     */
    private List<MenuBean> mMenus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        mMenuList = new LinearLayout(this);
        mMenuList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mMenuList);
        setContentView(scrollView);
        mPresenter = new DevBaseInfoPresenter(this, getIntent(), this);
        mPresenter.setDevInfoChangeListener(new PanelMorePresenter.DevInfoChangeListener() {
            @Override
            public void onDevInfoChange(String name) {
                if (name != null) {
                    // Both the device and the group rename ids are tried; the one not in the list
                    // finds no row and is ignored.
                    setSubTitle(com.tuya.smart.panel.R.id.action_rename, name);
                    setSubTitle(com.tuya.smart.panel.R.id.action_group_rename, name);
                }
            }
        });
        mPresenter.updateDataTool();
        mPresenter.getBaseInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the rows are asked for again after returning from another
        // screen.
        mPresenter.updateData();
    }

    @Override
    public void updateData(List<MenuBean> list) {
        mMenus = list;
        mMenuList.removeAllViews();
        for (final MenuBean bean : list) {
            TextView row = new TextView(this);
            row.setText(bean.getTitle() + "  " + (bean.getSubTitle() == null ? "" : bean.getSubTitle()));
            row.setPadding(32, 24, 32, 24);
            row.setTag(bean.getUri());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The uri must be a decimal int, or parseInt throws NumberFormatException on
                    // the click.
                    mPresenter.onItemClick(Integer.parseInt(bean.getUri()));
                }
            });
            mMenuList.addView(row);
        }
    }

    @Override
    public void updateDeviceImg(String devId, String imageUrl) {
        // The image url becomes the subtitle text of the icon row.
        setSubTitle(com.tuya.smart.panel.R.id.action_show_dev_img, imageUrl);
        setSubTitle(com.tuya.smart.panel.R.id.action_show_group_img, imageUrl);
    }

    @Override
    public void updateDeviceLocation(String roomName) {
        setSubTitle(com.tuya.smart.panel.R.id.action_dev_position, roomName);
        setSubTitle(com.tuya.smart.panel.R.id.action_group_position, roomName);
    }

    @Override
    public void showIcon() {
        // There is nothing to redraw before the first list arrives.
        if (mMenus != null) {
            updateData(mMenus);
        }
    }

    private void setSubTitle(int id, String subTitle) {
        // Updates that come before the first list are dropped, not queued.
        if (mMenus == null) {
            return;
        }
        for (MenuBean bean : mMenus) {
            // For example, a row with uri "42" matches id 42; only the first match is changed
            // before the whole list is redrawn.
            if (String.valueOf(id).equals(bean.getUri())) {
                bean.setSubTitle(subTitle);
                updateData(mMenus);
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}

/*
 * Fills a scrollable vertical list with one text row for each item the presenter loads, rebuilding
 * all rows on each update. A click hands the row's value to the presenter to copy.
 */
package com.tuya.smart.panel.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tuya.smart.panel.base.presenter.DevInfoPresenter;
import com.tuya.smart.panel.base.view.IDevInfoView;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * The device info screen (route device_info, intent_devid): the rows that DevInfoPresenter loads,
 * title and value; a click copies the value.
 */
public class DevInfoActivity extends BaseActivity implements IDevInfoView {

    private DevInfoPresenter mPresenter;
    private LinearLayout mInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        mInfoList = new LinearLayout(this);
        mInfoList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mInfoList);
        setContentView(scrollView);
        mPresenter = new DevInfoPresenter(this, this);
        // The rows arrive later through updateData.
        mPresenter.getData();
    }

    @Override
    public void updateData(ArrayList<MenuBean> list) {
        // Old rows are removed first, so each update shows only the new list.
        mInfoList.removeAllViews();
        for (final MenuBean bean : list) {
            TextView row = new TextView(this);
            row.setText(bean.getTitle() + "  " + (bean.getSubTitle() == null ? "" : bean.getSubTitle()));
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null subtitle is shown as nothing but copied as the text "null", because
                    // String.valueOf turns null into that string.
                    mPresenter.clipDevInfo(String.valueOf(bean.getSubTitle()));
                }
            });
            mInfoList.addView(row);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class's teardown.
        mPresenter.onDestroy();
    }
}

/*
 * Shows the time-zone list that TimeZonePresenter supplies and sends the tapped row's tag back to
 * it to save. When the presenter reports the save, the screen closes with RESULT_OK, so a caller
 * that used startActivityForResult can refresh. The presenter is created in onCreate, asked once
 * for the list, and released in onDestroy.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.model.ITimeZoneInter;
import com.tuya.smart.personal.base.presenter.TimeZonePresenter;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the time zones; a tap saves the choice on the account and returns RESULT_OK.
 */
public class ChooseTimeZoneActivity extends BaseActivity implements ITimeZoneInter.ITimeZoneView {

    private TimeZonePresenter mPresenter;
    private ListView mListView;
    /**
     * Mirrors the adapter's rows in the same order, so a clicked position indexes the matching
     * MenuBean and its tag.
     */
    private final List<MenuBean> mItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_choose_time_zone);
        initToolbar();
        setTitle(getString(R.string.personal_time_zone));
        setDisplayHomeAsUpEnabled();
        mListView = findViewById(R.id.lv_time_zone);
        mListView.setOnItemClickListener((parent, view, position, id) ->
                mPresenter.updateTimeZone(mItems.get(position).getTag()));
        mPresenter = new TimeZonePresenter(this, this);
        mPresenter.requestTimeZone();
    }

    @Override
    public void updateItemList(List<MenuBean> list) {
        mItems.clear();
        mItems.addAll(list);
        List<String> rows = new ArrayList<>();
        for (MenuBean bean : list) {
            // Each row reads title, two spaces, subtitle, for example "Asia/Kolkata  GMT+05:30"
            // when the list comes from TimeZoneModel.
            rows.add(bean.getTitle() + "  " + bean.getSubTitle());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void updateTimeZoneSuccess(String timezoneId) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}

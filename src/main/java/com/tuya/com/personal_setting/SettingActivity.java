/*
 * Builds the settings screen and wires it to SettingPresenter both ways. Row taps, switches and
 * the logout button forward user actions to the presenter, and the presenter pushes menu rows and
 * the button's visibility back through the ISettingView methods. The presenter is also told when
 * the screen is destroyed.
 */
package com.tuya.com.personal_setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.com.personal_setting.adapter.SettingAdapter;
import com.tuya.com.personal_setting.model.ISettingView;
import com.tuya.com.personal_setting.presenter.SettingPresenter;
import com.tuya.smart.personal.R;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * The settings screen (route "setting"): the menu that SettingPresenter builds, its taps and
 * switches handed back to the presenter, and the logout button.
 */
public class SettingActivity extends BaseActivity implements ISettingView {

    private SettingPresenter mPresenter;
    private SettingAdapter mAdapter;
    private View mLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_setting);
        initToolbar();
        setTitle(getString(R.string.personal_func_setting));
        setDisplayHomeAsUpEnabled();
        RecyclerView list = findViewById(R.id.rv_setting);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettingAdapter(this);
        // The listener reads mPresenter only when a row is tapped or switched, which happens after
        // onCreate has finished and the presenter exists.
        mAdapter.setOnMenuClickListener(new MenuList2Adapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(MenuBean menu) {
                mPresenter.onMenuClick(menu);
            }

            @Override
            public void onSwitchChecked(MenuBean menu, boolean checked) {
                mPresenter.onSwitchChecked(menu, checked);
            }
        });
        list.setAdapter(mAdapter);
        mLogout = findViewById(R.id.tv_setting_logout);
        mLogout.setOnClickListener(v -> mPresenter.logout());
        // Built last, so any call it makes back into updateItems or updateBtnStatus finds mAdapter
        // and mLogout already set.
        mPresenter = new SettingPresenter(this, this);
    }

    @Override
    public void updateItems(List<MenuBean> items) {
        mAdapter.setData(items);
    }

    @Override
    public void updateBtnStatus(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        mLogout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}

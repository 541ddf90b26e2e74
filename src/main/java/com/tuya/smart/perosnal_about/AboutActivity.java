/*
 * Sets up a RecyclerView with a MenuList2Adapter, forwards each row tap to AboutPresenter and
 * ignores switch toggles. Rows arrive through updateViewWithAdapter, which replaces the adapter's
 * data. The menu is requested with the first flag always false, and with the privacy and service
 * rows only when their configured pages are non-empty.
 */
package com.tuya.smart.perosnal_about;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.perosnal_about.config.AboutMenuConfig;
import com.tuya.smart.perosnal_about.model.IAboutView;
import com.tuya.smart.perosnal_about.present.AboutPresenter;
import com.tuya.smart.personal.R;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * The about screen (route "about", from the settings): the menu that AboutPresenter builds (rate,
 * about, privacy and service links, log upload, version, update check), its taps handed back.
 */
public class AboutActivity extends BaseActivity implements IAboutView {

    private AboutPresenter mPresenter;
    private MenuList2Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_about);
        initToolbar();
        setTitle(getString(R.string.about));
        setDisplayHomeAsUpEnabled();
        RecyclerView list = findViewById(R.id.rv_about);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MenuList2Adapter(this);
        mAdapter.setOnMenuClickListener(new MenuList2Adapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(MenuBean menu) {
                // mPresenter is assigned later in onCreate, before any row exists to be tapped.
                mPresenter.onMenuItemClick(menu);
            }

            // The about rows use no switches, so toggles are ignored.
            @Override
            public void onSwitchChecked(MenuBean menu, boolean checked) {
            }
        });
        list.setAdapter(mAdapter);
        // Created after the adapter is attached, since rows may be delivered during the first
        // build.
        mPresenter = new AboutPresenter(this, this);
        updateMenuList();
    }

    @Override
    public void updateViewWithAdapter(List<MenuBean> menuBeans) {
        mAdapter.setData(menuBeans);
    }

    @Override
    public void updateMenuList() {
        // Called at start and again through IAboutView, each time reading the configured pages
        // anew.
        mPresenter.getAboutMenuList(false, !TextUtils.isEmpty(AboutMenuConfig.getPrivateHtml()),
                !TextUtils.isEmpty(AboutMenuConfig.getServiceAgreement()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is freed after the activity's own teardown.
        mPresenter.onDestroy();
    }
}

/*
 * Lists the downloaded debug string sets as menu rows. The presenter, created last in onCreate,
 * fills the adapter through updaResourceItems, and a row tap goes back to the presenter's
 * onMenuItemClick. The switch callback does nothing.
 */
package com.tuya.smart.multilingual.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.multilingual.R;
import com.tuya.smart.multilingual.model.IChageTermsView;
import com.tuya.smart.multilingual.presenter.ChageTermsPresenter;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/** The downloaded debug strings (route "lang_update_resource"): a row a language; a tap lists its strings. */
public class ChageTermsActivity extends BaseActivity implements IChageTermsView {

    private ChageTermsPresenter mPresenter;
    private MenuList2Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilingual_activity_list);
        initToolbar();
        setTitle(getString(R.string.ty_debug_language_view));
        setDisplayHomeAsUpEnabled();
        RecyclerView list = findViewById(R.id.rv_multilingual);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MenuList2Adapter(this);
        // The listener reads mPresenter only when a row is tapped, which happens after onCreate
        // has assigned it.
        mAdapter.setOnMenuClickListener(new MenuList2Adapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(MenuBean menu) {
                mPresenter.onMenuItemClick(menu);
            }

            @Override
            public void onSwitchChecked(MenuBean menu, boolean checked) {
            }
        });
        list.setAdapter(mAdapter);
        // The presenter is created after the adapter is attached, so updaResourceItems can fill
        // the adapter even if the presenter calls it from its constructor.
        mPresenter = new ChageTermsPresenter(this, this);
    }

    @Override
    public void updaResourceItems(ArrayList<MenuBean> menuBeans) {
        mAdapter.setData(menuBeans);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes teardown on to the presenter after the activity's own.
        mPresenter.onDestroy();
    }
}

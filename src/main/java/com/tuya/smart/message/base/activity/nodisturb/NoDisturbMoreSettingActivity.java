/*
 * Shows the further push switches as a MenuList2Adapter list whose rows come from
 * NoDisturbMoreSettingPresenter through updateItems. Only switch toggles go back to the presenter;
 * plain row clicks do nothing.
 */
package com.tuya.smart.message.base.activity.nodisturb;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.presenter.nodisturb.NoDisturbMoreSettingPresenter;
import com.tuya.smart.message.base.view.INoDisturbMoreSettingView;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/** The further push switches (normal and marketing pushes), from the push settings. */
public class NoDisturbMoreSettingActivity extends BaseActivity implements INoDisturbMoreSettingView {

    private NoDisturbMoreSettingPresenter mPresenter;
    private MenuList2Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_push_more);
        initToolbar();
        setTitle(getString(R.string.ty_message_more_setting));
        setDisplayHomeAsUpEnabled();
        RecyclerView list = findViewById(R.id.rv_push_more);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MenuList2Adapter(this);
        // The listener reads mPresenter only when a switch is toggled, so the presenter can be
        // created after it.
        mAdapter.setOnMenuClickListener(new MenuList2Adapter.OnMenuClickListener() {
            // Row clicks are ignored; only the switches act.
            @Override
            public void onMenuClick(MenuBean menu) {
            }

            @Override
            public void onSwitchChecked(MenuBean menu, boolean checked) {
                mPresenter.onSwitchChecked(menu, checked);
            }
        });
        list.setAdapter(mAdapter);
        mPresenter = new NoDisturbMoreSettingPresenter(this, this);
    }

    @Override
    public void updateItems(List<MenuBean> menuBeans) {
        // Each update replaces every row.
        mAdapter.setData(menuBeans);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told when the activity ends.
        mPresenter.onDestroy();
    }
}

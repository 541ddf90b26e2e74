/*
 * Shows the account push switch, three per-kind switches and a menu list, all filled by
 * NodisturbSwitchPresenter through updateSettings. Each update rebinds every switch to its given
 * state and its presenter call, and hides the kinds while push is off. Clicks on menu rows and on
 * the further-settings row both go through the presenter.
 */
package com.tuya.smart.message.base.activity.nodisturb;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.presenter.nodisturb.NodisturbSwitchPresenter;
import com.tuya.smart.message.base.view.INodisturbSwitchView;
import com.tuya.smart.sdk.bean.push.PushType;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.List;

/**
 * Push settings (route "push_setting", from the settings): the account's push switch, its kinds
 * (alarms, family, notices), the do-not-disturb row of device alarms and the further switches.
 */
public class NodisturbSwitchActivity extends BaseActivity implements INodisturbSwitchView {

    private NodisturbSwitchPresenter mPresenter;
    private MenuList2Adapter mAdapter;
    private CompoundButton mPush;
    private CompoundButton mAlarm;
    private CompoundButton mFamily;
    private CompoundButton mNotify;
    private View mKinds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_push_setting);
        initToolbar();
        setTitle(getString(R.string.set_news));
        setDisplayHomeAsUpEnabled();
        mPush = findViewById(R.id.sw_push);
        mAlarm = findViewById(R.id.sw_push_alarm);
        mFamily = findViewById(R.id.sw_push_family);
        mNotify = findViewById(R.id.sw_push_notify);
        mKinds = findViewById(R.id.ll_push_kinds);
        RecyclerView list = findViewById(R.id.rv_push_setting);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MenuList2Adapter(this);
        // The listener reads mPresenter only at click time, so the presenter can be created later.
        mAdapter.setOnMenuClickListener(new MenuList2Adapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(MenuBean menu) {
                mPresenter.onMenuClick(menu);
            }

            // Switch toggles inside the menu list are ignored here.
            @Override
            public void onSwitchChecked(MenuBean menu, boolean checked) {
            }
        });
        list.setAdapter(mAdapter);
        findViewById(R.id.tv_push_more).setOnClickListener(v -> mPresenter.gotoMoreSetting());
        // Made last, once every view and listener it may drive exists.
        mPresenter = new NodisturbSwitchPresenter(this, this);
    }

    @Override
    public void updateSettings(boolean pushOn, List<MenuBean> menuBeans) {
        // The kind switches take their state from preferences, defaulting to true, so a kind with
        // no saved value shows as on.
        bind(mPush, pushOn, (b, on) -> mPresenter.switchPush(on));
        bind(mAlarm, PreferencesUtil.getBoolean("nodisturb_switch_alarm", true),
                (b, on) -> mPresenter.switchPushByType(PushType.PUSH_ALARM, on));
        bind(mFamily, PreferencesUtil.getBoolean("nodisturb_switch_family", true),
                (b, on) -> mPresenter.switchPushByType(PushType.PUSH_FAMILY, on));
        bind(mNotify, PreferencesUtil.getBoolean("nodisturb_switch_notify", true),
                (b, on) -> mPresenter.switchPushByType(PushType.PUSH_NOTIFY, on));
        // While push is off the per-kind switches are hidden.
        mKinds.setVisibility(pushOn ? View.VISIBLE : View.GONE);
        mAdapter.setData(menuBeans);
    }

    private static void bind(CompoundButton button, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        // Detaching first keeps setChecked from firing any listener, so a redraw never sends a
        // change to the presenter.
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}

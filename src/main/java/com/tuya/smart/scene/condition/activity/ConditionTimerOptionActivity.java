/*
 * Shows seven day rows whose checks come from a flag string, lets taps toggle them, and hands the
 * result back when the screen closes. The presenter owns the flag string: onCreate gives it the
 * incoming mode, then the adapter is attached and filled by updateAdapter, and finish asks the
 * presenter to report the choice before the screen closes.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.condition.adapter.TimerOptionAdapter;
import com.tuya.smart.scene.condition.presenter.ConditionTimerOptionPresenter;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * The days of the week a timer or effective period repeats on ("extra_choose_day_mode", one flag
 * a day from Sunday); the choice goes back as "extra_choose_day" (ConditionTimerOptionPresenter).
 */
public class ConditionTimerOptionActivity extends BaseActivity {

    private ConditionTimerOptionPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_timer_option);
        mPresenter = new ConditionTimerOptionPresenter(this);
        String option = getIntent().getStringExtra("extra_choose_day_mode");
        // A missing or empty extra starts with every day off.
        mPresenter.initOption(TextUtils.isEmpty(option) ? "0000000" : option);
        findViewById(R.id.tv_option_tip).setVisibility(mPresenter.tipNeedHide() ? View.GONE : View.VISIBLE);
        TimerOptionAdapter adapter = new TimerOptionAdapter(this);
        ListView list = findViewById(R.id.lv_option_days);
        list.setAdapter(adapter);
        // The tapped row view goes to the presenter, and the row's tag is its check box.
        list.setOnItemClickListener((parent, view, position, id) -> mPresenter.onItemClick(view, position));
        mPresenter.updateAdapter(adapter);
        findViewById(R.id.tv_option_done).setOnClickListener(v -> finish());
    }

    @Override
    public void finish() {
        // Runs before super.finish so the choice is handed over while the activity is still open.
        // The Done button and any other call to finish pass through here.
        mPresenter.back();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}

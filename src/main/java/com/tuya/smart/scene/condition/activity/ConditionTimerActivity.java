/*
 * A time picker and a repeat row are built in code in one list before the presenter is made. The
 * presenter pushes the time mode, start time and repeat text back through the view methods, and
 * reads hour and minute when saving. Tapping the repeat row asks the presenter to open the repeat
 * options. Activity results are forwarded to the presenter.
 */
package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.utils.SceneRows;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.condition.presenter.ConditionTimerPresenter;
import com.tuya.smart.scene.condition.view.IConditionTimerView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * A timer condition (ConditionTimerPresenter): the time of day, the days it repeats on (opens
 * ConditionTimerOptionActivity), and save, which puts the condition into the scene being edited.
 */
public class ConditionTimerActivity extends BaseActivity implements IConditionTimerView {

    private ConditionTimerPresenter mPresenter;
    private TimePicker mPicker;
    private TextView mRepeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        LinearLayout list = findViewById(R.id.ll_scene_list);
        mPicker = new TimePicker(this);
        list.addView(mPicker);
        // The lambda reads mPresenter only when tapped, so assigning it on the next line is
        // enough.
        mRepeat = SceneRows.addRow(list, "", v -> mPresenter.gotoOptionActivity());
        // The picker and repeat row exist before the presenter is built, so any view call it makes
        // finds them.
        mPresenter = new ConditionTimerPresenter(this, this);
        findViewById(R.id.tv_scene_list_action).setOnClickListener(v -> {
            // The screen closes right after saveCondition returns.
            mPresenter.saveCondition();
            finish();
        });
    }

    @Override
    public void updateTimeMode(TIME_MODE mode, boolean isAdd, String time) {
        // Example: "07:30" sets hour 7 and minute 30; an empty time or one without a colon leaves
        // the picker at its current time.
        mPicker.setIs24HourView(mode == TIME_MODE.MODE_24);
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            String[] parts = time.split(":");
            mPicker.setHour(Integer.parseInt(parts[0]));
            mPicker.setMinute(Integer.parseInt(parts[1]));
        }
    }

    @Override
    public String setRepeatShowTime(String mode) {
        // The row shows the converted text, and the same text is returned to the presenter.
        String repeat = SceneUtil.loopsToShowRepeat(mode);
        mRepeat.setText(repeat);
        return repeat;
    }

    @Override
    public int getHour() {
        return mPicker.getHour();
    }

    @Override
    public int getMinute() {
        return mPicker.getMinute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on after the base class has handled it, including the one from
        // the repeat options screen.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
